package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page that lists the REPARTO rows, or the NOVENTA rows on request, in listview1. A long press on
 * a row passes that row's client to the "Cliente" page.
 */
public class c_buscar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is built once per instance. htSubs is static, so only the first instance fills it by
     * reflection and later instances reuse it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_buscar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly by reflection. Otherwise it runs through
        // the class_globals event. Either way the view fields exist before the page is created.
        if (BA.isShellModeRuntimeCheck(ba)) 	{
            getClass().getMethod("_class_globals", c_buscar.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_noventa = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
public b4a.example.dateutils _dateutils = null;
public pelnevex.keymon.lat.main _main = null;
public pelnevex.keymon.lat.appupdater _appupdater = null;
public pelnevex.keymon.lat.foto _foto = null;
public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
public pelnevex.keymon.lat.mapa_rutas _mapa_rutas = null;
public pelnevex.keymon.lat.starter _starter = null;
public pelnevex.keymon.lat.subs _subs = null;
public pelnevex.keymon.lat.tracker _tracker = null;
public pelnevex.keymon.lat.newinst2 _newinst2 = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
public pelnevex.keymon.lat.httputils2service _httputils2service = null;
public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;
public String _b_noventa_click() throws Exception{
// Only this query sorts by client. The REPARTO queries have no ORDER BY, so those rows come in
// database order.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select NV_CLIENTE,NV_MOTIVO,NV_COMM FROM NOVENTA ORDER BY NV_CLIENTE asc"));
// Clearing first makes repeated clicks replace the list instead of appending to it.
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_c.setPosition(_i);
anywheresoftware.b4a.objects.LabelWrapper _lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
// These labels belong to the list's shared two-line layout, so the size and color apply to every
// row. The new LabelWrapper made above is replaced at once.
_lbtitle = _listview1.getTwoLinesLayout().Label;
_lbtitle.setTextSize((float) (10));
_lbtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
anywheresoftware.b4a.objects.LabelWrapper _lbsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbsubtitle = _listview1.getTwoLinesLayout().SecondLabel;
_lbsubtitle.setTextSize((float) (10));
_lbsubtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// With NV_MOTIVO 3 and NV_COMM "cerrado" the subtitle reads "Motivo #3 Comentario $cerrado".
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("NV_CLIENTE")),BA.ObjectToCharSequence("Motivo #"+_c.GetString("NV_MOTIVO")+" Comentario $"+_c.GetString("NV_COMM")));
 }
};
 };
_c.Close();
return "";
}
public String _b4xpage_appear() throws Exception{
// The panel takes the root size before _centrapanel runs, so it centers against the current root
// width.
_p_principal.setWidth(_root.getWidth());
_p_principal.setHeight(_root.getHeight());
_subs._centrapanel(ba,_p_principal,_root.getWidth());
// Requeried on every appear, so changes made to REPARTO on other pages show up here.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT FROM REPARTO"));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_c.setPosition(_i);
anywheresoftware.b4a.objects.LabelWrapper _lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtitle = _listview1.getTwoLinesLayout().Label;
_lbtitle.setTextSize((float) (10));
_lbtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
anywheresoftware.b4a.objects.LabelWrapper _lbsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbsubtitle = _listview1.getTwoLinesLayout().SecondLabel;
_lbsubtitle.setTextSize((float) (10));
_lbsubtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// With "Agua", 2 and 30 the subtitle reads "Agua   Cantidad #2 SubTotal $30", with three spaces
// after the name.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("REP_CLIENTE")),BA.ObjectToCharSequence(_c.GetString("REP_PRONOMBRE")+"   Cantidad #"+_c.GetString("REP_CANT")+" SubTotal $"+_c.GetString("REP_COSTO_TOT")));
 }
};
 };
_c.Close();
return "";
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// LoadLayout binds the layout's views to the view fields, so it must run before _listview1 is
// used.
_root.LoadLayout("buscar",ba);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT FROM REPARTO"));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_c.setPosition(_i);
anywheresoftware.b4a.objects.LabelWrapper _lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtitle = _listview1.getTwoLinesLayout().Label;
_lbtitle.setTextSize((float) (10));
_lbtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
anywheresoftware.b4a.objects.LabelWrapper _lbsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbsubtitle = _listview1.getTwoLinesLayout().SecondLabel;
_lbsubtitle.setTextSize((float) (10));
_lbsubtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("REP_CLIENTE")),BA.ObjectToCharSequence(_c.GetString("REP_PRONOMBRE")+"   Cantidad #"+_c.GetString("REP_CANT")+" SubTotal $"+_c.GetString("REP_COSTO_TOT")));
 }
};
 };
_c.Close();
return "";
}
public String _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_b_noventa = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only B4XPAGE_CREATED is dispatched here. Any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public Object  _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
public String _listview1_itemlongclick(int _index,Object _value) throws Exception{
// Stores the selected client as the only row of CUENTAA before opening its page
_starter._skmt.ExecNonQuery("delete from CUENTAA");
// Rows are added without an explicit value, so _value is the row's first line, the client.
_starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value}));
_b4xpages._showpage(ba,"Cliente");
return "";
}
public String _regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * A two-state machine: state 0 runs the body once and -1 means finished.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
c_buscar parent;
public ResumableSub_B4XPage_CloseRequest(c_buscar parent) {
this.parent = parent;
}
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
// A resume after completion returns null instead of running the body again.
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
// Goes back to the main page and refuses the close request
this.state = -1;
b4xpages._showpage(ba,"Principal");
Common.ReturnFromResumableSub(this, false);
return;
}
}
}
}
}
