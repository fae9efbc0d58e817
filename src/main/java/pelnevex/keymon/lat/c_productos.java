/*
 * Runs the B4XPages "Productos" page, which turns sales-history rows with a rejected quantity into
 * an order the user can edit. _b4xpage_appear reads HIST_VENTAS and works out, per product and
 * CONSECUTIVO, how much is already in PEDIDO and how much remains. It then adds one item per row
 * to _clv_pedido through _createlistitem (pieces) or _createlistitem2 (boxes). Each item's
 * quantity label carries a pipe-separated tag; the plus and minus handlers find that label from
 * the clicked button, parse the tag, insert, update or delete the matching PEDIDO line in
 * _starter._skmt, and call _b4xpage_appear to rebuild the whole list. Calls must come in order:
 * _initialize, then _b4xpage_created to load the views, then _b4xpage_appear.
 */
package pelnevex.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so the event names listed in callSub reach their handlers by direct
 * calls rather than by name lookup.
 */
public class c_productos extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one name-to-method table; it is filled from this class's
     * methods the first time any instance initializes.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA object is built once per instance; a second _initialize on the same object skips
        // this block but still resets the fields below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_productos");
            // Only the first instance loads the table; later instances pass the already filled
            // htSubs to their BA constructor.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both paths run _class_globals, which replaces every field with a fresh wrapper; in shell
        // mode it is called by reflection, otherwise as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", c_productos.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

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
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * _sdate and _stime are filled by the plus handlers in dd/MM/yyyy and HH:mm:ss form and joined
 * with a space into PE_FECHA for new PEDIDO lines.
 */
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Shared cursor: _b4xpage_appear points it at the history rows, and the plus handlers reuse it for
 * their PEDIDO existence check, so each setObject replaces whatever it held before.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_borra = null;
public String _existe = "";
public String _result = "";
public String _cuantos = "";
public String _nombre_prod = "";
public String _cuantos_pedido = "";
public anywheresoftware.b4a.objects.LabelWrapper _titulo = null;
public anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
/**
 * Bound by the detalleVenta layout; each item's value is the loop index of its history row, and
 * handlers find a row by passing the clicked button to _getitemfromview.
 */
public b4a.example3.customlistview _clv_pedido = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_prods = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_prodx = null;
/**
 * Like the other prodItem2 views, this field is rebound every time that layout loads, so outside
 * the list builders it points at the last built item; the handlers therefore reach a row's label
 * through the clicked row's panel instead.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_pcant = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcant = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Cleared by the four quantity handlers before they change a count.
 */
public boolean _etcanthasfocus = false;
public int _totalprods = 0;
public int _totalcompra = 0;
public anywheresoftware.b4a.objects.collections.Map _prodsmap = null;
public boolean _reconstruirpedido = false;
public String _promoaborrar = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenosc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pcantc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcantc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmasc = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmenc = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmen = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_revversar = null;
/**
 * Replaced in _b4xpage_appear by the second label of listview1's two-line layout, so it styles
 * that list's rows rather than a layout view.
 */
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_piezas = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cajas = null;
/**
 * Adds one piece to a row: checks the tag's limit, takes one unit off catalog stock, then updates
 * the existing PEDIDO line or inserts one, and rebuilds the list.
 */
public String  _b_prodmas_click() throws Exception{
 
 _etcanthasfocus = false;
 _sdate = "";
 _stime = "";
 // DateTime formats are global, so these formats stay in effect for later date formatting anywhere
 // in the app.
 __c.DateTime.setDateFormat("dd/MM/yyyy");
 __c.DateTime.setTimeFormat("HH:mm:ss");
 _sdate = __c.DateTime.Date(__c.DateTime.getNow());
 _stime = __c.DateTime.Time(__c.DateTime.getNow());
 __c.LogImpl("520185096","b_prodMas_Click",__c.Colors.Magenta);
 // The sender is the plus button inside an item; _getitemfromview climbs from it to the item's
 // index in _clv_pedido.
 final int _index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba)));
 anywheresoftware.b4a.objects.B4XViewWrapper _pv = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _pv = _clv_pedido._getpanel(_index);
 anywheresoftware.b4a.objects.B4XViewWrapper _m = new anywheresoftware.b4a.objects.B4XViewWrapper();
 // Child 0 is the prodItem2 root inside the item panel; the index path to the quantity label
 // depends on the view order in that layout, so reordering it breaks this handler.
 _m = _pv.GetView((int) (0));
 anywheresoftware.b4a.objects.B4XViewWrapper _lc = new anywheresoftware.b4a.objects.B4XViewWrapper();
 // Quantity label (l_pcant) of the piece row
 _lc = _m.GetView((int) (2)).GetView((int) (3));
 anywheresoftware.b4a.objects.collections.List _et = new anywheresoftware.b4a.objects.collections.List();
 // Tag: price|ordered|product id|promo|available|client|consecutive
 _et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
 __c.LogImpl("520185105","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
 // An empty label counts as 0 so the Double.parseDouble calls below do not fail on it.
 if ((_lc.getText()).equals("")) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 // The ceiling is ordered plus available from the tag: ordered 2 and available 3 give 5, so the
 // count can rise from 2 to 3 but never above 5.
 final String _stock = BA.NumberToString((double)(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4)))));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cmin = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _cmin.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
 if (_cmin.getRowCount()>0) { 
 _cmin.setPosition((int) (0));
 _cmin.GetString("CAT_DP_CANT_MIN_VENTA");
 };
 _cmin.Close();
 __c.LogImpl("520185122","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
 __c.LogImpl("520185123",BA.ObjectToString(_et.Get((int) (4))),0);
 // Element 4 is compared as the text "0", which is how _createlistitem writes an available count
 // of zero; with available "0" no piece can be added even if the label is below the ceiling.
 if ((_et.Get((int) (4))).equals((Object)("0")) == false && Double.parseDouble(_lc.getText())+1<=(double)(Double.parseDouble(_stock))) { 
 __c.LogImpl("520185128","NuevaCant = "+__c.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1)),0);
 // The "1.0" format writes the new count with no decimals, so 2 + 1 is shown as 3 rather than 3.0.
 _lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1))));
 // Catalog stock in cat_gunaprod goes down by one for each piece added, matching the increase made
 // by the minus handler.
 _starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
 // A PEDIDO line for this product, account and CONSECUTIVO decides between updating that line and
 // inserting a new one.
 _c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c.getRowCount()>0) { 
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c2.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c2.getRowCount()>0) { 
 _c2.setPosition((int) (0));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c1.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{_c2.GetString("HVD_PROID")})));
 String _pu = "";
 if (_c1.getRowCount()>0) { 
 _c1.setPosition((int) (0));
 _pu = _c1.GetString("CAT_GP_PRECIO");
 };
 _c1.Close();
 // Rows whose HVD_CODPROMO equals the _traealmacen value are priced at their history unit cost,
 // HVD_COSTO_TOT divided by HVD_CANT; others use the catalog price _pu, which stays empty when
 // CAT_GUNAPROD has no row.
 if ((_c2.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
 final String _costou = BA.NumberToString(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("HVD_CANT")));
 // SQLite evaluates every right-hand side with the old row values, so the total uses the old count
 // plus one: PE_CANT 2 at unit cost 15 becomes PE_CANT 3 and PE_COSTO_TOT 45.
 _starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{"1","1",_costou,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 }else {
 _starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{"1","1",_pu,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 };
 };
 }else {
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c2.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c2.getRowCount()>0) { 
 _c2.setPosition((int) (0));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c1.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{_c2.GetString("HVD_PROID")})));
 String _pu = "";
 String _promo = "";
 if (_c1.getRowCount()>0) { 
 _c1.setPosition((int) (0));
 _pu = _c1.GetString("CAT_GP_PRECIO");
 };
 _c1.Close();
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cup = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // The gift flag comes from the history unit cost; with no history row it stays empty and is
 // written as an empty PE_REGALO.
 _cup.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, HVD_CANT from HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ?",new String[]{_c2.GetString("HVD_PROID"),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_cup.getRowCount()>0) { 
 _cup.setPosition((int) (0));
 final String _costo = BA.NumberToString(Double.parseDouble(_cup.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cup.GetString("HVD_CANT")));
 // A unit cost below 1 marks the item as a gift
 if ((double)(Double.parseDouble(_costo))<1.0) { 
 _promo = BA.NumberToString(1);
 }else {
 _promo = BA.NumberToString(0);
 };
 }else {
 _promo = "";
 };
 _cup.Close();
 if ((_c2.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
 final String _costou = BA.NumberToString(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("HVD_CANT")));
 __c.LogImpl("520185181","algo1",0);
 // A new piece line starts at quantity 1 with PE_CAJAS and PE_BCAJAS 0, PE_CLIENTEOR set to the
 // tag's history client and PE_CLIENTE to the _traecliente value; the route, warehouse, user and
 // dates come from _subs.
 _starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble("1")*1.0),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),BA.NumberToString(Double.parseDouble(_costou)*Double.parseDouble("1")),BA.NumberToString(Double.parseDouble(_costou)*Double.parseDouble("1")),BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),_promo}));
 }else {
 __c.LogImpl("520185184","|"+_pu+"|",0);
 __c.LogImpl("520185185","|"+"1"+"|",0);
 __c.LogImpl("520185189",BA.ObjectToString(_et.Get((int) (2))),0);
 __c.LogImpl("520185190",_c2.GetString("HVD_PRONOMBRE"),0);
 __c.LogImpl("520185191",BA.NumberToString(Double.parseDouble("1")*1.0),0);
 __c.LogImpl("520185192",BA.ObjectToString(_et.Get((int) (5))),0);
 __c.LogImpl("520185193",_subs._traecliente(ba),0);
 __c.LogImpl("520185194",BA.NumberToString(Double.parseDouble(_pu)*Double.parseDouble("1")),0);
 __c.LogImpl("520185195",BA.ObjectToString(_et.Get((int) (6))),0);
 __c.LogImpl("520185196",_subs._traerutaprev(ba),0);
 __c.LogImpl("520185197",_subs._traealmacen(ba),0);
 __c.LogImpl("520185198",_sdate+" "+_stime,0);
 __c.LogImpl("520185199",_subs._traeusuario(ba),0);
 __c.LogImpl("520185200",_subs._traefechaprev(ba),0);
 __c.LogImpl("520185201",_subs._traerutareparto(ba),0);
 __c.LogImpl("520185202",_promo,0);
 // Same insert as the branch above, except the unit and total cost are the catalog price _pu, for
 // example 12.50 each for a one-piece line.
 _starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble("1")*1.0),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),BA.NumberToString(Double.parseDouble(_pu)*Double.parseDouble("1")),BA.NumberToString(Double.parseDouble(_pu)*Double.parseDouble("1")),BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),_promo}));
 };
 };
 };
 // Runs only when a piece was accepted, passing the tag's client and product id to _prodventa
 // before the list is redrawn from the database.
 _subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
 _b4xpage_appear();
 };
return "";
}
/**
 * Box version of the plus handler: the tag counts boxes, one box adds the _traeconversion quantity
 * to PE_CANT, and catalog stock is not touched.
 */
public String  _b_prodmasc_click() throws Exception{
 
 _etcanthasfocus = false;
 __c.DateTime.setDateFormat("dd/MM/yyyy");
 __c.DateTime.setTimeFormat("HH:mm:ss");
 _sdate = __c.DateTime.Date(__c.DateTime.getNow());
 _stime = __c.DateTime.Time(__c.DateTime.getNow());
 __c.LogImpl("520250627","b_prodMas_Click",__c.Colors.Magenta);
 final int _index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba)));
 anywheresoftware.b4a.objects.B4XViewWrapper _pv = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _pv = _clv_pedido._getpanel(_index);
 anywheresoftware.b4a.objects.B4XViewWrapper _m = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _m = _pv.GetView((int) (0));
 anywheresoftware.b4a.objects.B4XViewWrapper _lc = new anywheresoftware.b4a.objects.B4XViewWrapper();
 // Quantity label (l_pcantc) of the box row
 _lc = _m.GetView((int) (3)).GetView((int) (3));
 __c.LogImpl("520250632",_lc.getText()+"-----------------------------",__c.Colors.Blue);
 anywheresoftware.b4a.objects.collections.List _et = new anywheresoftware.b4a.objects.collections.List();
 _et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
 __c.LogImpl("520250637","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
 if ((_lc.getText()).equals("")) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 // Both tag values are box counts here, so ordered 1 and available 3 allow the label to reach 4
 // boxes.
 final String _stock = BA.NumberToString((double)(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4)))));
 __c.LogImpl("520250641",BA.ObjectToString(_et.Get((int) (1))),__c.Colors.Red);
 __c.LogImpl("520250642",BA.ObjectToString(_et.Get((int) (4))),__c.Colors.Red);
 __c.LogImpl("520250643","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
 __c.LogImpl("520250645",_stock,0);
 __c.LogImpl("520250648",BA.ObjectToString(_et.Get((int) (4))),0);
 if ((_et.Get((int) (4))).equals((Object)("0")) == false && Double.parseDouble(_lc.getText())+1<=(double)(Double.parseDouble(_stock))) { 
 __c.LogImpl("520250653","NuevaCant = "+__c.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1)),0);
 _lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1))));
 __c.LogImpl("520250656",BA.ObjectToString(_et),__c.Colors.Magenta);
 __c.LogImpl("520250658",_lc.getText(),__c.Colors.Red);
 _c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c.getRowCount()>0) { 
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c2.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c2.getRowCount()>0) { 
 _c2.setPosition((int) (0));
 // The box price is the history total over its CANTC value: HVD_COSTO_TOT 360 with CANTC 3 gives
 // 120 per box.
 final String _costou = BA.NumberToString(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("CANTC")));
 // With conversion 12 and box price 120, a line at PE_CANT 24 and PE_CAJAS 2 becomes PE_CANT 36,
 // PE_CAJAS 3 and PE_COSTO_TOT 360, since the total is computed from the old box count plus one.
 _starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)+(1 * ?)), PE_COSTO_TOT= (IFNULL(PE_CAJAS,0)+1)*?, PE_CAJAS= IFNULL(PE_CAJAS,0) + 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2))))),_costou,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 // The redraw happens inside the branch, so when no history row matches, the label keeps its
 // raised value until the next redraw.
 _b4xpage_appear();
 __c.LogImpl("520250670","aqui2",0);
 };
 }else {
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c2.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_c2.getRowCount()>0) { 
 _c2.setPosition((int) (0));
 final String _costou = BA.NumberToString(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("CANTC")));
 __c.LogImpl("520250677",_costou,0);
 // A new box line starts with one box: PE_CANT is the conversion value, PE_CAJAS and PE_BCAJAS are
 // 1, both costs equal the box price, and PE_REGALO is 0.
 _starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,1,1,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),_costou,_costou,BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),BA.NumberToString(0)}));
 _b4xpage_appear();
 };
 };
 };
return "";
}
/**
 * Removes one piece: lowers the label, puts one unit back into catalog stock, and shrinks or
 * deletes the PEDIDO line before redrawing.
 */
public String  _b_prodmenos_click() throws Exception{
 
 _etcanthasfocus = false;
 __c.LogImpl("520119554","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
 __c.LogImpl("520119555","b_prodMenos_Click",__c.Colors.Magenta);
 final int _index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba)));
 anywheresoftware.b4a.objects.B4XViewWrapper _pv = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _pv = _clv_pedido._getpanel(_index);
 anywheresoftware.b4a.objects.B4XViewWrapper _m = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _m = _pv.GetView((int) (0));
 anywheresoftware.b4a.objects.B4XViewWrapper _lc = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _lc = _m.GetView((int) (2)).GetView((int) (3));
 anywheresoftware.b4a.objects.collections.List _et = new anywheresoftware.b4a.objects.collections.List();
 _et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
 __c.LogImpl("520119562","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cmin = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _cmin.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
 if (_cmin.getRowCount()>0) { 
 _cmin.setPosition((int) (0));
 _cmin.GetString("CAT_DP_CANT_MIN_VENTA");
 };
 _cmin.Close();
 // Only a positive label can be lowered; at 0 nothing in the database changes.
 if (Double.parseDouble(_lc.getText())>0) { 
 if ((_lc.getText()).equals("")) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 // One is subtracted and the result written with no decimals; a negative result is put back to 0
 // on the next line.
 _lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-Double.parseDouble("1")*1.0))));
 if (Double.parseDouble(_lc.getText())<0) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 __c.LogImpl("520119613","NO ES promo",0);
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cpe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // The line's own count and unit cost drive the change below; with no PEDIDO line only the label
 // changes, and the redraw rebuilds it from the database.
 _cpe.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT PE_CANT, PE_COSTOU FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_cpe.getRowCount()>0) { 
 _cpe.setPosition((int) (0));
 // the piece taken off the order goes back to stock
 _starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
 // More than one unit shrinks the line in place; exactly "1" removes the line, and both steps run
 // only when the product still exists in CAT_GUNAPROD.
 if (Double.parseDouble(_cpe.GetString("PE_CANT"))>Double.parseDouble("1")) { 
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c3.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
 if (_c3.getRowCount()>0) { 
 _c3.setPosition((int) (0));
 // This also uses the old PE_CANT, so 4 units at a unit cost of 10 become PE_CANT 3 and
 // PE_COSTO_TOT 30. The unit cost is the line's own PE_COSTOU, the one used when it was added.
 _starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{"1","1",_cpe.GetString("PE_COSTOU"),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 };
 }else if((_cpe.GetString("PE_CANT")).equals("1")) { 
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c3.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
 if (_c3.getRowCount()>0) { 
 _c3.setPosition((int) (0));
 // Deleting instead of setting zero means _b4xpage_appear later finds no line and shows the row
 // with ordered 0.
 _starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 };
 };
 };
 // Rebuilding the list replaces the label edited above with the count read back from PEDIDO.
 _b4xpage_appear();
 };
 // Logs the tag price divided by the tag's ordered count; with ordered 0 the division gives
 // Infinity or NaN in the log.
 __c.LogImpl("520119645","PU: "+BA.NumberToString((float)(BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1))))),0);
return "";
}
/**
 * Box version of the minus handler: one box takes the _traeconversion quantity off PE_CANT, and
 * catalog stock is not changed.
 */
public String  _b_prodmenosc_click() throws Exception{
 
 _etcanthasfocus = false;
 __c.LogImpl("520316162","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
 __c.LogImpl("520316163","b_prodMenos_Click",__c.Colors.Magenta);
 final int _index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba)));
 anywheresoftware.b4a.objects.B4XViewWrapper _pv = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _pv = _clv_pedido._getpanel(_index);
 anywheresoftware.b4a.objects.B4XViewWrapper _m = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _m = _pv.GetView((int) (0));
 anywheresoftware.b4a.objects.B4XViewWrapper _lc = new anywheresoftware.b4a.objects.B4XViewWrapper();
 _lc = _m.GetView((int) (3)).GetView((int) (3));
 anywheresoftware.b4a.objects.collections.List _et = new anywheresoftware.b4a.objects.collections.List();
 _et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
 __c.LogImpl("520316170","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
 // A label at 0 or less leaves the database and the list untouched.
 if (Double.parseDouble(_lc.getText())>0) { 
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _ccajas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _ccajas.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))})));
 if (_ccajas.getRowCount()>0) { 
 _ccajas.setPosition((int) (0));
 // The cost is recomputed with the _traeprecioc price: 3 boxes, conversion 12 and price 110 become
 // PE_CAJAS 2, PE_CANT down by 12 and PE_COSTO_TOT 220, using the old box count minus one.
 if (Double.parseDouble(_ccajas.GetString("PE_CAJAS"))>1.0) { 
 _starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2))))),BA.ObjectToString(_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2))))),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 }else if((_ccajas.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) { 
 // Box count "1" deletes the whole line, so the row shows 0 ordered boxes on redraw.
 _starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}));
 };
 };
 __c.LogImpl("520316186","entre al if o algo asi ",0);
 if ((_lc.getText()).equals("")) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 // The label is lowered after the database change and clamped at 0, though the redraw that follows
 // refills it from PEDIDO.
 _lc.setText(BA.ObjectToCharSequence(Double.parseDouble(_lc.getText())-1.0));
 if (Double.parseDouble(_lc.getText())<0) { 
 _lc.setText(BA.ObjectToCharSequence(0));};
 _b4xpage_appear();
 }else {
 _lc.getText().equals(BA.NumberToString(0));
 };
 __c.LogImpl("520316197","PU: "+BA.NumberToString((float)(BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1))))),0);
return "";
}
/**
 * Back button: switches to the page registered as "Cliente" without changing any data.
 */
public String  _b_regresar_click() throws Exception{
 
 _b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Sets HVD_RECHAZO and HVD_RECHAZOCANT to 0 for every history row of the CUENTAA accounts; since
 * the list shows only rows with HVD_RECHAZOCANT above 0, those rows drop out on the redraw.
 */
public String  _b_revversar_click() throws Exception{
 
 _starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
 _b4xpage_appear();
return "";
}
/**
 * Rebuilds the whole order list from the database; every quantity handler calls it after a change,
 * so the screen always reflects PEDIDO rather than the edited labels.
 */
public String  _b4xpage_appear() throws Exception{
 
 _label2.setVisible(__c.False);
 _label3.setVisible(__c.False);
 _l_total.setVisible(__c.False);
 _l_cant.setVisible(__c.False);
 _b_revversar.setVisible(__c.False);
 // Centres the main panel for the current root width before anything is laid out in it.
 _subs._centrapanel(ba,_p_principal,_root.getWidth());
 _l_cant.setText(BA.ObjectToCharSequence(""));
 _l_total.setText(BA.ObjectToCharSequence(""));
 // Counts the CUENTAA accounts' history rows with HVD_RECHAZO 0 and keeps the result in _existe as
 // text.
 _c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 ")));
 _c.setPosition((int) (0));
 _existe = _c.GetString("EXISTE");
 _c.Close();
 // This query is not limited to CUENTAA; the per-row PEDIDO queries below match on HVD_CLIENTE and
 // CONSECUTIVO instead. Promo codes sort descending, then names ascending, which fixes the item
 // order.
 _c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select * from HIST_VENTAS WHERE hvd_rechazo <> 2 and HVD_RECHAZOCANT > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc")));
 _listview1.Clear();
 _clv_pedido._clear();
 _subs._setdivider(ba,_listview1,__c.Colors.LightGray,(int) (2));
 // Moves the list to 60dip from the top with width root minus 50 and 62% of the root height, so a
 // 400 by 800 root gives 350 by 496; _base_resize then lays the list's inner views out to that
 // size.
 _clv_pedido._getbase().SetLayoutAnimated((int) (100),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*0.62));
 _clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
 if (_c.getRowCount()>0) { 
 // Kept across rows: a product without catalog price reuses the previous one
 String _precio = "";
 {
 final int step46 = 1;
 final int limit46 = (int) (_c.getRowCount()-1);
 // Walks every history row once; the loop index is also the value stored with each item.
 for (int _i = (int) (0) ; (step46 > 0 && _i <= limit46) || (step46 < 0 && _i >= limit46); _i = ((int)(0 + _i + step46)) ) {
 _c.setPosition(_i);
 // BCAJAS 0: sold by piece, 1: sold by box
 if ((_c.GetString("BCAJAS")).equals("0")) { 
 final anywheresoftware.b4a.objects.LabelWrapper _title = new anywheresoftware.b4a.objects.LabelWrapper();
 _title.setObject((android.widget.TextView)(_listview1.getTwoLinesLayout().Label.getObject()));
 _title.setTextSize((float) (12));
 _title.setTextColor(__c.Colors.Black);
 _label2 = _listview1.getTwoLinesLayout().SecondLabel;
 _label2.setTextSize((float) (12));
 _label2.setTextColor(__c.Colors.Black);
 int _color = 0;
 // Rows whose promo code matches the _traealmacen value are tinted light blue, all others white,
 // and the colour is passed to the item panel.
 _color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
 if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
 _color = __c.Colors.White;
 };
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cpe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // The CUENTAA accounts' own PEDIDO line for this product and CONSECUTIVO; its count becomes the
 // ordered quantity shown.
 _cpe.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(PE_CANT,0) AS PE_CANT, CONSECUTIVO, PE_BCAJAS from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_cant_pe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // Total already ordered from this history client for the product, across every destination
 // client, transfers included.
 _c_cant_pe.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 _c_cant_pe.setPosition((int) (0));
 String _rest = "";
 _rest = _c_cant_pe.GetString("PE_CANT");
 _c_cant_pe.Close();
 // A row whose rejected quantity is fully allocated is skipped: HVD_RECHAZOCANT 10 with 10 already
 // ordered adds no item.
 if ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_rest))!=Double.parseDouble("0")) { 
 if (_cpe.getRowCount()>0) { 
 _cpe.setPosition((int) (0));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_traslados = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // Transfers are quantities from this history client ordered under accounts outside CUENTAA; they
 // reduce what is still available.
 _c_traslados.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 String _pe_traslados = BA.NumberToString(0);
 if (_c_traslados.getRowCount()>0) { 
 _c_traslados.setPosition((int) (0));
 _pe_traslados = _c_traslados.GetString("PE_CANT");
 };
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _cc.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{_c.GetString("HVD_PROID")})));
 if (_cc.getRowCount()>0) { 
 _cc.setPosition((int) (0));
 _precio = _cc.GetString("CAT_GP_PRECIO");
 };
 _cc.Close();
 __c.LogImpl("519595358",_c.GetString("HVD_CODPROMO"),0);
 __c.LogImpl("519595359",_subs._traealmacen(ba),0);
 // Promo rows take their price from _traeprecio2 for the product, code and CONSECUTIVO; others
 // take the catalog price in _precio.
 if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
 // Available is rejected minus own order minus transfers: 10 rejected, 3 ordered and 2 transferred
 // give ordered 3 and available 5, both truncated to int.
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) (Double.parseDouble(_cpe.GetString("PE_CANT"))),(int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_cpe.GetString("PE_CANT"))-Double.parseDouble(_pe_traslados)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 }else {
 __c.LogImpl("519595365","aqui arriba",0);
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("HVD_PRONOMBRE"),_precio,(int) (Double.parseDouble(_cpe.GetString("PE_CANT"))),(int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_cpe.GetString("PE_CANT"))-Double.parseDouble(_pe_traslados)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 };
 }else if(_cpe.getRowCount()==0) { 
 // With no own PEDIDO line the row shows ordered 0 and available equal to the rejected quantity
 // minus transfers, for example 10 − 2 = 8.
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_traslados = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c_traslados.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 String _pe_traslados = BA.NumberToString(0);
 if (_c_traslados.getRowCount()>0) { 
 _c_traslados.setPosition((int) (0));
 _pe_traslados = _c_traslados.GetString("PE_CANT");
 };
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _cc.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{_c.GetString("HVD_PROID")})));
 if (_cc.getRowCount()>0) { 
 _cc.setPosition((int) (0));
 _precio = _cc.GetString("CAT_GP_PRECIO");
 };
 _cc.Close();
 __c.LogImpl("519595390",_c.GetString("HVD_CODPROMO"),0);
 __c.LogImpl("519595391",_subs._traealmacen(ba),0);
 if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) (0),(int) ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-(Double.parseDouble(_pe_traslados))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 }else {
 __c.LogImpl("519595396","aqui abajo",0);
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("HVD_PRONOMBRE"),_precio,(int) (0),(int) ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-(Double.parseDouble(_pe_traslados))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 };
 };
 };
 _cpe.Close();
 }else if(_c.GetString("BCAJAS").equals("1")) { 
 // Box rows: quantities are converted to boxes with the _traeconversion value and shown through
 // _createlistitem2.
 __c.LogImpl("519595408","AQUI1",0);
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _chv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _chv.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{_c.GetString("HVD_PROID"),_c.GetString("HVD_NUM_REGISTRO")})));
 if (_chv.getRowCount()>0) { 
 _chv.setPosition((int) (0));
 Double.parseDouble(_chv.GetString("HVD_CANT"));
 };
 _chv.Close();
 final anywheresoftware.b4a.objects.LabelWrapper _title = new anywheresoftware.b4a.objects.LabelWrapper();
 _title.setObject((android.widget.TextView)(_listview1.getTwoLinesLayout().Label.getObject()));
 _title.setTextSize((float) (12));
 _title.setTextColor(__c.Colors.Black);
 _label2 = _listview1.getTwoLinesLayout().SecondLabel;
 _label2.setTextSize((float) (12));
 _label2.setTextColor(__c.Colors.Black);
 int _color = 0;
 _color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
 if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
 _color = __c.Colors.White;
 };
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _cpe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // Unlike the piece branch, this cursor holds every PEDIDO line of the CUENTAA accounts, so its
 // row count only says whether the accounts have any order line at all.
 _cpe.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select * from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_cant_pe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c_cant_pe.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 _c_cant_pe.setPosition((int) (0));
 String _rest = "";
 _rest = _c_cant_pe.GetString("PE_CANT");
 _c_cant_pe.Close();
 // As for pieces, a row whose rejected quantity equals what is already ordered is left out of the
 // list.
 if ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_rest))!=Double.parseDouble("0")) { 
 if (_cpe.getRowCount()>0) { 
 _cpe.setPosition((int) (0));
 __c.LogImpl("519595446","SI ENTRO A PONER CAJAS BIEN ",0);
 __c.LogImpl("519595447",_cpe.GetString("PE_CAJAS"),0);
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_traslados = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c_traslados.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 String _pe_traslados = BA.NumberToString(0);
 if (_c_traslados.getRowCount()>0) { 
 _c_traslados.setPosition((int) (0));
 _pe_traslados = _c_traslados.GetString("PE_CANT");
 };
 // Box price is the history total over CANTC: 600 over 5 gives 120 per box.
 final String _precioc = BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC")));
 final String _cantcajas = BA.NumberToString(Double.parseDouble(_rest)/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID"))));
 __c.LogImpl("519595460",_cantcajas,__c.Colors.Green);
 // Counts here are converted to boxes by dividing by the _traeconversion value and truncating.
 // _rest already holds the transfers. Example: rest 24, transfers 12, HVD_RECHAZOCANT 60,
 // conversion 12 give (24 − 12) / 12 = 1 ordered and (60 − 24) / 12 = 3 available.
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem2(_c.GetString("HVD_PRONOMBRE"),_precioc,(int) ((Double.parseDouble(_rest)-Double.parseDouble(_pe_traslados))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),(int) (((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-(Double.parseDouble(_rest)))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 }else {
 __c.LogImpl("519595463","NO ENTRO A PONER CAJAS BIEN ",0);
 final anywheresoftware.b4a.sql.SQL.CursorWrapper _c_traslados = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 _c_traslados.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_CLIENTE"),_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
 String _pe_traslados = BA.NumberToString(0);
 if (_c_traslados.getRowCount()>0) { 
 _c_traslados.setPosition((int) (0));
 _pe_traslados = _c_traslados.GetString("PE_CANT");
 };
 __c.LogImpl("519595475",_pe_traslados,__c.Colors.Green);
 final String _precioc = BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC")));
 // Without PEDIDO lines the row shows 0 ordered boxes and available (rejected − transfers) /
 // conversion truncated, so 60 − 12 with conversion 12 gives 4.
 _clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem2(_c.GetString("HVD_PRONOMBRE"),_precioc,(int) (0),(int) (((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-(Double.parseDouble(_pe_traslados)))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),_i);
 };
 };
 _cpe.Close();
 };
 }
 };
 };
return "";
}
/**
 * Starts the close-request resumable sub at once; B4XPages waits for its boolean result to decide
 * whether the page may close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the close request: state 0 runs the body once, and -1 ends the sub with no
 * value.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(pelnevex.keymon.lat.c_productos parent) {
this.parent = parent;
}
pelnevex.keymon.lat.c_productos parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

// Closing is replaced by a switch to the "Cliente" page, and the False result tells B4XPages not
// to close this page.
case 0:
this.state = -1;
parent._b4xpages._showpage(ba,"Cliente");
Common.ReturnFromResumableSub(this,parent.__c.False);
return;

        }
    }
}
}
/**
 * Called once by B4XPages when the page is created; it must run before _b4xpage_appear, which uses
 * views bound here.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_b4xpages._settitle(ba,this,"Productos");
// The "GPS" event prefix routes location events to _gps_locationchanged through callSub.
_g.Initialize("GPS");
// Loading detalleVenta binds the page's views, including _clv_pedido, _p_principal, _titulo and
// the buttons, to the fields of the same names.
_root.LoadLayout("detalleVenta",ba);
_b_borra.setVisible(__c.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
public String  _b_guardar_click() throws Exception{
return "";
}
/**
 * Gives every field a fresh wrapper or default; views become usable only after a layout load binds
 * them.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_b_regresar = new anywheresoftware.b4a.objects.ButtonWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_l_cant = new anywheresoftware.b4a.objects.LabelWrapper();
_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
_b_borra = new anywheresoftware.b4a.objects.ButtonWrapper();
_existe = "";
_result = "";
_cuantos = "";
_nombre_prod = "";
_cuantos_pedido = "";
_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lv2 = new anywheresoftware.b4a.objects.ListViewWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_clv_pedido = new b4a.example3.customlistview();
_p_prods = new anywheresoftware.b4a.objects.PanelWrapper();
_l_prodx = new anywheresoftware.b4a.objects.LabelWrapper();
_l_pcant = new anywheresoftware.b4a.objects.LabelWrapper();
_et_pcant = new anywheresoftware.b4a.objects.EditTextWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_etcanthasfocus = __c.False;
_totalprods = (int) (0);
_totalcompra = (int) (0);
_prodsmap = new anywheresoftware.b4a.objects.collections.Map();
_reconstruirpedido = __c.False;
_promoaborrar = "";
_b_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmas = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenos = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenosc = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_pcantc = new anywheresoftware.b4a.objects.LabelWrapper();
_et_pcantc = new anywheresoftware.b4a.objects.EditTextWrapper();
_b_prodmasc = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_botmasmenc = new anywheresoftware.b4a.objects.PanelWrapper();
_p_botmasmen = new anywheresoftware.b4a.objects.PanelWrapper();
_b_revversar = new anywheresoftware.b4a.objects.ButtonWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_l_piezas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cajas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cajas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_piezas = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Builds one piece item panel; _cantpedido is the ordered count shown on the quantity label and
 * written into its tag, and _cant is the available count shown in the name text.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _name,String _precio,int _cantpedido,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpp,String _proid,int _pl_color,int _tx_color,String _promo_temp,String _clie_id_temp,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _item = null;
anywheresoftware.b4a.objects.CSBuilder _mybuilder = null;
String _price = "";
_item = new anywheresoftware.b4a.objects.B4XViewWrapper();
_item = _xui.CreatePanel(ba,"");
_mybuilder = new anywheresoftware.b4a.objects.CSBuilder();
_mybuilder.Initialize();
_item.SetLayoutAnimated((int) (0),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_width,_height);
// Loading prodItem2 into the new panel rebinds _p_prods, _l_prodx, _l_pcant, _et_pcant and the
// other layout fields to this item, so the lines below style this item only.
_item.LoadLayout("prodItem2",ba);
_p_prods.setColor(_pl_color);
_l_prodx.setTextColor(_tx_color);
// The "1.2" format gives up to two decimals and may add grouping commas, so 1250.5 becomes
// "1,250.5"; a price of 0 becomes "0".
_price = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
// The first line is the product name; the second shows the available count, not the ordered one,
// with the formatted price.
_l_prodx.setText(BA.ObjectToCharSequence(_name+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_price));
// Zero-priced non-promo items are shown in dark red
if ((_promo_temp).equals(BA.NumberToString(1)) == false && (_price).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_mybuilder.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_name+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_price)).PopAll().getObject()));
 };
// An information text with id, name, price and the ordered count labelled as pieces; the handlers
// never read it.
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_proid))+__c.SmartStringFormatter("","\n")+__c.SmartStringFormatter("",(Object)(_name))+__c.SmartStringFormatter("","\n")+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_price))+__c.SmartStringFormatter("","\n")+"Inv: "+__c.SmartStringFormatter("",(Object)(_cantpedido))+" pzs"));
// Tag: price|ordered|product id|promo|available|client|consecutive
_l_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cantpedido)+"|"+_proid+"|"+_promo_temp+"|"+BA.NumberToString(_cant)+"|"+_clie_id_temp+"|"+BA.NumberToString(_consecutivo)));
_et_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cantpedido)+"|"+_proid+"|"+_promo_temp+"|"+BA.NumberToString(_cant)+"|"+_clie_id_temp+"|"+BA.NumberToString(_consecutivo)));
// The row panel carries the same tag, which _p_prods_click logs.
_p_prods.setTag(_l_pcant.getTag());
// The label starts at the ordered count, which the plus handler compares against ordered plus
// available.
_l_pcant.setText(BA.ObjectToCharSequence(_cantpedido));
_l_pcant.BringToFront();
_et_pcant.SendToBack();
// A piece item hides the box controls and box caption, so only the piece buttons on this row can
// be clicked.
_p_botmasmenc.setVisible(__c.False);
_l_cajas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) _item.getObject());
}
/**
 * Box counterpart of _createlistitem: same panel and text, but the tag goes on the box label,
 * whose counts are boxes.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem2(String _name,String _precio,int _cantpedido,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpp,String _proid,int _pl_color,int _tx_color,String _promo_temp,String _clie_id_temp,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _item = null;
anywheresoftware.b4a.objects.CSBuilder _mybuilder = null;
String _price = "";
_item = new anywheresoftware.b4a.objects.B4XViewWrapper();
_item = _xui.CreatePanel(ba,"");
_mybuilder = new anywheresoftware.b4a.objects.CSBuilder();
_mybuilder.Initialize();
_item.SetLayoutAnimated((int) (0),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_width,_height);
_item.LoadLayout("prodItem2",ba);
_p_prods.setColor(_pl_color);
_l_prodx.setTextColor(_tx_color);
_price = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_name+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_price));
if ((_promo_temp).equals(BA.NumberToString(1)) == false && (_price).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_mybuilder.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_name+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_price)).PopAll().getObject()));
 };
__c.LogImpl("520054030",BA.NumberToString(_cantpedido)+" inventario 1",0);
__c.LogImpl("520054031",BA.NumberToString(_cant)+" inventario 2",0);
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_proid))+__c.SmartStringFormatter("","\n")+__c.SmartStringFormatter("",(Object)(_name))+__c.SmartStringFormatter("","\n")+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_price))+__c.SmartStringFormatter("","\n")+"Inv: "+__c.SmartStringFormatter("",(Object)(_cantpedido))+" pzs"));
_l_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cantpedido)+"|"+_proid+"|"+_promo_temp+"|"+BA.NumberToString(_cant)+"|"+_clie_id_temp+"|"+BA.NumberToString(_consecutivo)));
_et_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cantpedido)+"|"+_proid+"|"+_promo_temp+"|"+BA.NumberToString(_cant)+"|"+_clie_id_temp+"|"+BA.NumberToString(_consecutivo)));
_p_prods.setTag(_l_pcantc.getTag());
// NumberFormat2 with no decimals and no grouping writes the box count as plain digits, such as 12.
_l_pcantc.setText(BA.ObjectToCharSequence(__c.NumberFormat2((double)(_cantpedido),(int) (0),(int) (0),(int) (0),__c.False)));
_l_pcantc.BringToFront();
_et_pcantc.SendToBack();
// A box item hides the piece controls and caption, so its clicks reach only the box handlers.
_p_botmasmen.setVisible(__c.False);
_l_piezas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) _item.getObject());
}
public Object  _initialize(BA _ba) throws Exception{
 innerInitialize(_ba);
return this;
}
/**
 * Logs the tag copied onto the clicked row panel; nothing else happens on a panel click.
 */
public String  _p_prods_click() throws Exception{
__c.LogImpl("520709377",BA.ObjectToString(((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) __c.Sender(ba))).getTag()),0);
return "";
}
/**
 * Dispatches the two listed event names directly; any other name gets SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Storing the sender first lets Sender(ba) inside the called handler return the view that raised
// the event.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) _args[0]);
if (BA.fastSubCompare(_sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((LocationWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _cuentaprods(String _cuenta) throws Exception{
return "";
}
/**
 * Receives location changes from _g, initialized with the GPS prefix, and returns without using
 * the location.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public String  _l_pcant_click() throws Exception{
return "";
}
public String  _l_pcantc_click() throws Exception{
return "";
}
public String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
return "";
}
public String  _lv2_itemclick(int _position,Object _value) throws Exception{
return "";
}
}
