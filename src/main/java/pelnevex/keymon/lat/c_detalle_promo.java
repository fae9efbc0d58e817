package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page that lists the products of every package whose CAT_DP_ID is in PROIDID, with the piece
 * count and whether each one is a gift.
 */
public class c_detalle_promo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_detalle_promo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 	{
            getClass().getMethod("_class_globals", c_detalle_promo.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _regresar = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _b = null;
public String _regalo = "";
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _borra = null;
public String _existe = "";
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
public boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Returning false below leaves the key unconsumed, so the default back handling still runs after
// this page switch.
_b4xpages._showpage(ba,"");
 };
return false;
}
public String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public String _b4xpage_appear() throws Exception{
// Reopens kmt.db under _starter._ruta before querying. True creates the file if it is missing.
_starter._skmt.Initialize(_starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);
// If PROIDID is empty the subquery matches nothing and the list stays empty.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS, CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID)"));
_listview1.Clear();
_subs._setdivider(ba,_listview1,anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (2));
if (_c.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_c.setPosition(_i);
// The name lookup uses a second cursor so that _c keeps its position. It queries once per row by
// CAT_DP_IDPROD.
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select CAT_GP_NOMBRE from cat_gunaprod where CAT_GP_ID = ?",new String[]{_c.GetString("CAT_DP_IDPROD")}));
// Only the first matching name is used; a product missing from the catalog is not listed.
if (_b.getRowCount()==0) { _b.Close(); continue; }
_b.setPosition((int) (0));
anywheresoftware.b4a.objects.LabelWrapper _lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtitle = _listview1.getTwoLinesLayout().Label;
_lbtitle.setTextSize((float) (10));
// White text on both lines applies to the whole list, since these labels come from its shared
// layout.
_lbtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
anywheresoftware.b4a.objects.LabelWrapper _lbsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbsubtitle = _listview1.getTwoLinesLayout().SecondLabel;
_lbsubtitle.setTextSize((float) (10));
_lbsubtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// A price of zero marks the product as a gift
if ((_c.GetString("CAT_DP_PRECIO")).equals(BA.NumberToString(0))) { 
_regalo = "SI";
 }else {
_regalo = "NO";
 };
// With 6 pieces and price 0 the subtitle reads "Cantidad # 6 REGALO  SI".
_listview1.AddTwoLines(BA.ObjectToCharSequence(_b.GetString("CAT_GP_NOMBRE")),BA.ObjectToCharSequence("Cantidad # "+_c.GetString("CAT_DP_PZAS")+" REGALO  "+_regalo));
_b.Close();
 }
};
 };
_c.Close();
return "";
}
public String _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The layout must load first because it binds _listview1 and the other view fields.
_root.LoadLayout("detalle_promo",ba);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS, CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID)"));
_listview1.Clear();
_subs._setdivider(ba,_listview1,anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (2));
if (_c.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_c.setPosition(_i);
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select CAT_GP_NOMBRE from cat_gunaprod where CAT_GP_ID = ?",new String[]{_c.GetString("CAT_DP_IDPROD")}));
if (_b.getRowCount()==0) { _b.Close(); continue; }
_b.setPosition((int) (0));
anywheresoftware.b4a.objects.LabelWrapper _lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtitle = _listview1.getTwoLinesLayout().Label;
_lbtitle.setTextSize((float) (10));
_lbtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
anywheresoftware.b4a.objects.LabelWrapper _lbsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbsubtitle = _listview1.getTwoLinesLayout().SecondLabel;
_lbsubtitle.setTextSize((float) (10));
_lbsubtitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// A price of zero marks the product as a gift
if ((_c.GetString("CAT_DP_PRECIO")).equals(BA.NumberToString(0))) { 
_regalo = "SI";
 }else {
_regalo = "NO";
 };
_listview1.AddTwoLines(BA.ObjectToCharSequence(_b.GetString("CAT_GP_NOMBRE")),BA.ObjectToCharSequence("Cantidad # "+_c.GetString("CAT_DP_PZAS")+" REGALO  "+_regalo));
_b.Close();
 }
};
 };
_c.Close();
return "";
}
/**
 * Gives every view field a fresh wrapper before LoadLayout binds it, and resets both strings to
 * empty.
 */
public String _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_regresar = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_regalo = "";
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_l_cant = new anywheresoftware.b4a.objects.LabelWrapper();
_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
_borra = new anywheresoftware.b4a.objects.ButtonWrapper();
_existe = "";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here. Other names return SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public Object  _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
public String _regresar_click() throws Exception{
_b4xpages._showpage(ba,"");
return "";
}
}
