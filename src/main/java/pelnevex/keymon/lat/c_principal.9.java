package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public SQL.CursorWrapper _c = null;
    public String _usuario = "";
    public int _tamano = 0;
    public int _espacio = 0;
    public String _blanco = "";
    public escposprinter _printer1 = null;
    public boolean _impresoraconectada = false;
    public starter _starter = null;

// Prints the delivery summary; runs as a resumable state machine because of the Sleep calls.
public static class ResumableSub_b_impresion_rec_Click extends BA.ResumableSub {
public ResumableSub_b_impresion_rec_Click(c_principal parent) {
this.parent = parent;
}
c_principal parent;
int limit46;
int step46;
int _totalentrega = 0;
int _totalrechazo = 0;
int _totalpiezas = 0;
String _sdate = "";
String _stime = "";
int _cont = 0;
int _i = 0;
SQL.CursorWrapper _c3 = null;
String _resta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_totalentrega = 0;
_totalrechazo = 0;
_totalpiezas = 0;
_sdate = "";
_stime = "";
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._starter._skmt.ExecQuery("select USUARIO from usuarioa"))));
parent._c.setPosition((int) (0));
// Only the first row of usuarioa is read.
parent._usuario = parent._c.GetString("USUARIO");
// DateTime formats are static, so these stay set for the rest of the app after printing.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
parent._c.Close();
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
// The connection is dropped first so each print starts from a fresh connect.
parent._printer1._disconnect();
if (true) break;

case 1:
this.state = 38;
if (parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 4:
// wait until the printer is flagged as connected, retrying the connection once
this.state = 19;
if (parent.__c.Not(parent._impresoraconectada)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 53;
return;
case 53:
this.state = 7;
_cont = (int) (_cont+1);
 if (true) break;

case 7:
this.state = 12;
if (_cont==2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent._printer1._connect();
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_cont>3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent._impresoraconectada = parent.__c.True;
 if (true) break;

case 18:
this.state = 4;
if (true) break;

case 19:
this.state = 38;
parent.__c.Sleep(ba,this,(int) (500));
this.state = 54;
return;
case 54:
this.state = 38;
// The flag is cleared so the next print waits again instead of seeing a stale true.
parent._impresoraconectada = parent.__c.False;
 if (true) break;

case 21:
this.state = 22;
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 22:
this.state = 37;
// This branch also waits while isconnected() reports false, not only on the flag.
if (parent.__c.Not(parent._impresoraconectada) || parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 55;
return;
case 55:
this.state = 25;
_cont = (int) (_cont+1);
 if (true) break;

case 25:
this.state = 30;
if (_cont==2) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._printer1._connect();
if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (_cont>3) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent._impresoraconectada = parent.__c.True;
 if (true) break;

case 36:
this.state = 22;
if (true) break;

case 37:
this.state = 38;
parent.__c.Sleep(ba,this,(int) (500));
this.state = 56;
return;
case 56:
this.state = 38;
// Cleared for the same reason as the first branch.
parent._impresoraconectada = parent.__c.False;
 if (true) break;

case 38:
this.state = 39;
parent._tamano = (int) (0);
parent._espacio = (int) (28);
parent._blanco = " ";
parent._printer1._writestring("Izca Distribuciones"+parent.__c.CRLF);
parent._printer1._writestring(_sdate+" "+_stime+parent.__c.CRLF);
parent._printer1._writestring("------------ENTREGA-----------"+parent.__c.CRLF);
parent._c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Promotion rows are left out. IFNULL turns empty sums into 0, and total is quantity minus
// rejected per product.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_RECHAZOCANT), 0) AS HVD_RECHAZOCANT, IFNULL(SUM(HVD_CANT), 0) AS HVD_CANT, (IFNULL(SUM(HVD_CANT), 0) - IFNULL(SUM(HVD_RECHAZOCANT), 0)) as total, HVD_PROID from HIST_VENTAS where HVD_PROID <> HVD_CODPROMO GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"))));
if (true) break;

case 39:
this.state = 52;
// With no rows the product list is skipped, and only zero totals and the footer are printed.
if (parent._c.getRowCount()>0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 51;
step46 = 1;
limit46 = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 57;
if (true) break;

case 44:
this.state = 45;
parent._c.setPosition(_i);
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// An aggregate with no GROUP BY always returns one row, so PE_CANT is 0 when the product has no
// PEDIDO rows.
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_PROID = ?", new String[] {parent.__c.SmartStringFormatter("",(Object)(parent._c.GetString("HVD_PROID")))}))));
_resta = BA.NumberToString(0);
if (true) break;

case 45:
this.state = 50;
if (_c3.getRowCount()>0) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_c3.setPosition((int) (0));
_resta = _c3.GetString("PE_CANT");
 if (true) break;

case 49:
this.state = 50;
_resta = BA.NumberToString(0);
 if (true) break;

case 50:
this.state = 58;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._c.GetString("HVD_PRONOMBRE")+parent.__c.CRLF);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring("TP: "+BA.NumberToString(parent._c.GetInt("HVD_CANT"))+"  ");
parent._printer1._setjustify((int) (1));
// The PEDIDO quantity moves from rejected to delivered. HVD_CANT 10, rejected 3 and PE_CANT 2 give
// TE 9 and TR 1.
parent._printer1._writestring("   TE: "+BA.NumberToString((double)(parent._c.GetInt("total")+(double)(Double.parseDouble(_resta))))+"  ");
parent._printer1._setjustify((int) (2));
parent._printer1._writestring("   TR: "+BA.NumberToString((double)(parent._c.GetInt("HVD_RECHAZOCANT")-(double)(Double.parseDouble(_resta))))+"  ");
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(" "+parent.__c.CRLF);
// The int cast truncates each running sum. The per-line values above are printed unrounded as
// doubles.
_totalentrega = (int) (_totalentrega+parent._c.GetInt("total")+(double)(Double.parseDouble(_resta)));
_totalrechazo = (int) (_totalrechazo+parent._c.GetInt("HVD_RECHAZOCANT")-(double)(Double.parseDouble(_resta)));
_totalpiezas = (int) (_totalpiezas+parent._c.GetInt("HVD_CANT"));
 if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = -1;
parent._c.Close();
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring("Total Piezas:  "+BA.NumberToString(_totalpiezas)+"\n");
parent._printer1._writestring("Total Entrega:  "+BA.NumberToString(_totalentrega)+"\n");
parent._printer1._writestring("Total Rechazo:  "+BA.NumberToString(_totalrechazo)+"\n");
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
// The connection stays open for a second after the last write before it is closed.
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 59;
return;
case 59:
this.state = -1;
parent._printer1._disconnect();
parent.__c.ProgressDialogHide();
if (true) break;

case 57:
this.state = 51;
// The loop runs i from 0 to rowCount-1 and then leaves through state 51.
if ((step46 > 0 && _i <= limit46) || (step46 < 0 && _i >= limit46)) this.state = 44;
if (true) break;
case 58:
this.state = 57;
_i = ((int)(0 + _i + step46)) ;
if (true) break;
}
}
}
}
}
