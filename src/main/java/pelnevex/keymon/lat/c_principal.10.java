package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public Common __c = null;
public SQL.CursorWrapper _c = null;
public LabelWrapper _l_ruta = null;
public ListViewWrapper _lv_prod_prin = null;
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public escposprinter _printer1 = null;
public boolean _impresoraconectada = false;
public starter _starter = null;
public subs _subs = null;

/**
 * Resumable body of the inventory print button. Each Sleep stores the next state and returns, and
 * resume re-enters the switch at that state. Fields hold the locals across waits.
 */
public static class ResumableSub_b_imp_inventario_Click extends BA.ResumableSub {
public ResumableSub_b_imp_inventario_Click(pelnevex.keymon.lat.c_principal parent) {
this.parent = parent;
}
pelnevex.keymon.lat.c_principal parent;
int headerLimit;
int rowLimit;
int headerStep;
int rowStep;
int _cont = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
pelnevex.keymon.lat.escposprinter._animage _myimage = null;
String _sdate = "";
String _stime = "";
int _i = 0;
String _firstchar = "";
String _productoinven = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _sumainv = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
parent._printer1._disconnect();
if (true) break;

case 1:
//if
state = 38;
if (anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) { 
state = 3;
}else {
state = 21;
}if (true) break;

case 3:
//C
state = 4;
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 4:
//do while: wait until the printer reports a connection
state = 19;
if (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada)) { 
state = 6;
}if (true) break;

case 6:
//C
state = 7;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 57;
return;
case 57:
//C
this.state = 7;
_cont = (int) (_cont+1);
 if (true) break;

case 7:
//if
this.state = 12;
// After seven one-second waits without the flag being set, connect is called once more.
if (_cont==7) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
parent._printer1._connect();
 if (true) break;

case 12:
//if
this.state = 13;
;
 if (true) break;

case 13:
//if
this.state = 18;
// At 16 ticks (about 16 s) the flag is forced true, so this loop always ends even if no connection
// was reported.
if (_cont>15) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 18;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
//C
this.state = 4;
;
 if (true) break;

case 19:
//C
this.state = 38;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 58;
return;
case 58:
//C
this.state = 38;
// Clearing the flag after the loop makes the next print wait for a fresh connection report.
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
//C
state = 22;
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 22:
//do while
state = 37;
// This loop ends only when the flag is set and isconnected reports true. Forcing the flag after
// five ticks leaves only the connection state holding it here.
if (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada) || anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) {
state = 24;
}
if (true) break;

case 24:
//C
state = 25;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 59;
return;
case 59:
//C
this.state = 25;
_cont = (int) (_cont+1);
 if (true) break;

case 25:
//if
this.state = 30;
if (_cont==2) { 
this.state = 27;
}if (true) break;

case 27:
//C
this.state = 30;
parent._printer1._connect();
 if (true) break;

case 30:
//if
this.state = 31;
;
 if (true) break;

case 31:
//if
this.state = 36;
if (_cont>4) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 36;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 36:
//C
this.state = 22;
;
 if (true) break;

case 37:
//C
this.state = 38;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 60;
return;
case 60:
//C
this.state = 38;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 38:
//C
this.state = 39;
;
parent._tamano = (int) (0);
parent._espacio = (int) (28);
parent._blanco = " ";
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
parent._printer1._setjustify((int) (1));
// The asset is scaled to fit 92 x 92 with its aspect ratio kept, before conversion to a packed
// black-and-white image.
_bmp.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inventarios.jpg",(int) (92),(int) (92),anywheresoftware.b4a.keywords.Common.True);
_myimage = parent._printer1._imagetobwimage(_bmp);
_myimage = parent._printer1._ditherimage2d(_myimage,(int) (128));
_myimage = parent._printer1._packimage(_myimage);
parent._printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(parent._printer1._reverse);
parent._printer1._printimage(_myimage);
parent._printer1._writestring(parent._printer1._unreverse);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._c = new SQL.CursorWrapper();
// One row per product, summed over its history. Rows named 'Cobranza Pendiente' and rows whose
// product id equals the promo code are left out. IFNULL turns an all-null sum into 0.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_CANT), 0) AS HVD_CANT, HVD_PROID from HIST_VENTAS WHERE HVD_PRONOMBRE <> 'Cobranza Pendiente' and HVD_PROID <> HVD_CODPROMO GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"));
parent._lv_prod_prin.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._lv_prod_prin.Clear();
parent._printer1._setjustify((int) (0));
_sdate = "";
_stime = "";
// DateTime formats are process-wide and stay set after this sub returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._printer1._writestring("Fecha: "+_sdate+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Hora: "+_stime+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Ruta: "+parent._l_ruta.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Usuario: "+parent._subs._dameusuariodedb(ba)+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 39:
//if
this.state = 56;
// With no rows, both loops are skipped and only the total block is printed.
if (parent._c.getRowCount()>0) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
;
 if (true) break;

case 42:
//for
this.state = 55;
headerStep = 1;
headerLimit = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 61;
if (true) break;

case 61:
//C
this.state = 55;
if ((headerStep > 0 && _i <= headerLimit) || (headerStep < 0 && _i >= headerLimit)) this.state = 44;
if (true) break;

case 62:
//C
this.state = 61;
// The inner loop leaves i at the row count, so this step pushes it past headerLimit. With 3 rows,
// i ends at 3, becomes 4 here, and 4 > 2 ends the outer loop.
_i = ((int)(0 + _i + headerStep)) ;
if (true) break;

case 44:
//C
this.state = 45;
parent._c.setPosition(_i);
parent._printer1._writestring("-----------INVENTARIO-----------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Cant.      Producto"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 45:
//for: the rows loop reuses i, so the header is printed once
this.state = 54;
rowStep = 1;
rowLimit = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 63;
if (true) break;

case 63:
//C
this.state = 54;
if ((rowStep > 0 && _i <= rowLimit) || (rowStep < 0 && _i >= rowLimit)) this.state = 47;
if (true) break;

case 64:
//C
this.state = 63;
_i = ((int)(0 + _i + rowStep)) ;
if (true) break;

case 47:
//C
this.state = 48;
parent._c.setPosition(_i);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._c.GetString("HVD_CANT")+"- ");
parent._printer1._setjustify((int) (0));
// Every HVD_PRONOMBRE must be non-empty, since taking its first character fails on an empty
// string.
_firstchar = parent._c.GetString("HVD_PRONOMBRE").substring((int) (0), (int) (1));
_productoinven = "";
if (true) break;

case 48:
//if: names starting with a digit carry a code prefix that is skipped
this.state = 53;
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_firstchar))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("0")) && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_firstchar))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("9"))) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
//C
this.state = 53;
// The first four characters are dropped, so such names must be at least four characters long.
_productoinven = parent._c.GetString("HVD_PRONOMBRE").substring((int) (4));
 if (true) break;

case 52:
//C
this.state = 53;
_productoinven = parent._c.GetString("HVD_PRONOMBRE");
 if (true) break;

case 53:
//C
this.state = 64;
;
parent._printer1._writestring(_productoinven);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 54:
//C
this.state = 62;
;
 if (true) break;

case 55:
//C
this.state = 56;
;
 if (true) break;

case 56:
//C
this.state = -1;
;
parent._c.Close();
_sumainv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The total filters only on the promo code, not on 'Cobranza Pendiente'. It can therefore differ
// from the sum of the printed quantities.
_sumainv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("SELECT SUM(HVD_CANT) AS CANTIDAD FROM HIST_VENTAS WHERE HVD_CODPROMO <> HVD_PROID"));
_sumainv.setPosition((int) (0));
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Total piezas: "+_sumainv.GetString("CANTIDAD")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// The pause sits between the last write and the disconnect, so the trailing blank lines are sent
// before the link closes.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 65;
return;
case 65:
//C
this.state = -1;
;
parent._printer1._disconnect();
// The progress dialog shown at the start is hidden only here, on the normal path.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
}
