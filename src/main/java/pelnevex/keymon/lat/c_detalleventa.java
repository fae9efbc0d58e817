/*
 * Shows the detail of the current client's sale on a page: it lists sold items from HIST_VENTAS
 * and new order lines from PEDIDO for every account in cuentaa, and totals their amount and piece
 * count. Plus and minus buttons on each item change quantities by piece or by box, writing to
 * HIST_VENTAS return counts, to PEDIDO and to the cat_gunaprod stock column. Every handler reads
 * the item's data from the pipe-separated tag that _createlistitem or _createlistitem2 stored on
 * the item's views, writes to the database through starter._skmt, then calls _b4xpage_appear to
 * rebuild the list and totals from the tables. _initialize must run first, because class_globals
 * creates the wrappers, and _b4xpage_created must load the layout before _b4xpage_appear can fill
 * it.
 */
package pelnevex.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class for the sale detail; callSub dispatches the page-created and GPS events, and the
 * button handlers below are bound to views by their names.
 */
public class c_detalleventa extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by all instances: the table from sub name to Method is filled by loadHtSubs on the
	 * first initialization and reused after that.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates the BA context only once per instance, and loads the method table only once per
	 * process. It then runs class_globals, by reflection in shell mode or as a raised event
	 * otherwise, which replaces every field with a fresh object.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_detalleventa");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", c_detalleventa.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

    // Close request: goes back to the "Cliente" page and refuses to close this one.
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		c_detalleventa parent;
		public ResumableSub_B4XPage_CloseRequest(c_detalleventa parent) {
			this.parent = parent;
		}
		@Override
		public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        // The state is set to -1 before the work runs, so a later resume of a
                        // finished sub only returns null and does not show the page again.
                        this.state = -1;
                        // Switching to the client page first and then returning false keeps this
                        // page open while the user is taken to "Cliente".
                        b4xpages._showpage(ba, "Cliente");
                        Common.ReturnFromResumableSub(this, false);
                        return;
                }
            }
        }
	}
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public GPS _g = null;
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Cursor shared by several methods: _b4xpage_appear and _b_prodmas_click assign it, and
 * _b_prodmenos_click closes whatever cursor it holds at that moment.
 */
public SQL.CursorWrapper _c = null;
public ButtonWrapper _b_regresar = null;
public ListViewWrapper _listview1 = null;
public LabelWrapper _l_cant = null;
public LabelWrapper _l_total = null;
public ButtonWrapper _b_borra = null;
public String _existe = "";
public String _result = "";
public String _cuantos = "";
public String _nombre_prod = "";
public String _cuantos_pedido = "";
public LabelWrapper _titulo = null;
public PanelWrapper _p1 = null;
public ListViewWrapper _lv2 = null;
public PanelWrapper _p_principal = null;
public customlistview _clv_pedido = null;
public PanelWrapper _p_prods = null;
public LabelWrapper _l_prodx = null;
public LabelWrapper _l_pcant = null;
public EditTextWrapper _et_pcant = null;
public CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Reset to false by every plus and minus handler before it reads the item.
 */
public boolean _etcanthasfocus = false;
public int _totalprods = 0;
public int _totalcompra = 0;
/**
 * Holds entries keyed by promotion code; the entry for a promotion is removed when the user breaks
 * that promotion in _b_prodmenos_click.
 */
public Map _prodsmap = null;
/**
 * Set to true, together with _promoaborrar, when a promotion is broken; _promoaborrar keeps that
 * promotion's code.
 */
public boolean _reconstruirpedido = false;
public String _promoaborrar = "";
public ButtonWrapper _b_guardar = null;
public ButtonWrapper _b_prodmas = null;
public ButtonWrapper _b_prodmenos = null;
public ButtonWrapper _b_prodmenosc = null;
public LabelWrapper _l_pcantc = null;
public EditTextWrapper _et_pcantc = null;
public ButtonWrapper _b_prodmasc = null;
public PanelWrapper _p_botmasmenc = null;
public PanelWrapper _p_botmasmen = null;
public LabelWrapper _l_cajas = null;
public LabelWrapper _l_piezas = null;
public dateutils _dateutils = null;
public main _main = null;
public appupdater _appupdater = null;
public foto _foto = null;
public mapa_cliente _mapa_cliente = null;
public mapa_rutas _mapa_rutas = null;
public starter _starter = null;
public subs _subs = null;
public tracker _tracker = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

// Item tag layout: precio|cant|cid|promo|rechazo|clie|id_clie|b_car|cons
public PanelWrapper  _createlistitem(String _desc,String _precio,int _cant,int _rechazo,int _width,int _height,CanvasWrapper.BitmapWrapper _img,String _cid,int _p_color,int _textcolor,String _promo,String _clie,String _id_clie,String _b_car,int _cons) throws Exception{
// Builds one piece-mode list item. _rechazo is what "Cant:" shows, _cant is the quantity label
// text, and all fields also go into the tags that the button handlers parse later.
String _price = "";
B4XViewWrapper _p = null;
CSBuilder _cs = null;
// A new panel is made for each item. Its LoadLayout rebinds the like-named fields (_p_prods,
// _l_prodx, _l_pcant and the rest) to this item's views, so every setter below must come after it
// or it would change the previous item.
_p = _xui.CreatePanel(ba,"");
_cs = new CSBuilder();
_cs.Initialize();
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem2",ba);
_p_prods.setColor(_p_color);
_l_prodx.setTextColor(_textcolor);
// The formatted price can contain grouping commas, which is why the tag lines strip "," before
// parsing; for example "1,234.5" becomes 1234.5.
_price = ""+Common.SmartStringFormatter("1.2",(Object)(_precio));
// "Cant:" shows the _rechazo argument. The _cant argument is shown only in the quantity label (it
// is also stored in the tags).
_l_prodx.setText(BA.ObjectToCharSequence(_desc+"\nCant: "+BA.NumberToString(_rechazo)+"   $"+_price));
// A price that formats to "0" on an item whose promo field is not "1" is redrawn in dark red so
// that free items stand out.
if (!_promo.equals("1") && _price.equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_cs.Color(Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_desc+"\nCant: "+BA.NumberToString(_rechazo)+"   $"+_price)).PopAll().getObject()));
 };
// Readable summary for the description label: ID, description, price and inventory in pieces, one
// per line.
_l_prodx.setTag((Object)("ID: "+Common.SmartStringFormatter("",(Object)(_cid))+Common.SmartStringFormatter("",(Object)("\n"))+Common.SmartStringFormatter("",(Object)(_desc))+Common.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+Common.SmartStringFormatter("1.2",(Object)(_price))+Common.SmartStringFormatter("",(Object)("\n"))+"Inv: "+Common.SmartStringFormatter("",(Object)(_cant))+" pzs"));
// Nine fields joined by "|": rounded price, inventory, product id, promo code, returned count,
// client, original client, added-to-order flag and consecutive number. A price of "1,234.5" is
// stored as 1234.5.
_l_pcant.setTag((Object)(BA.NumberToString(Common.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_cid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clie+"|"+_id_clie+"|"+_b_car+"|"+BA.NumberToString(_cons)));
_et_pcant.setTag((Object)(BA.NumberToString(Common.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_cid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clie+"|"+_id_clie+"|"+_b_car+"|"+BA.NumberToString(_cons)));
// The item panel gets the same tag, so _p_prods_click can log the item data.
_p_prods.setTag(_l_pcant.getTag());
_l_pcant.setText(BA.ObjectToCharSequence(Integer.valueOf(_cant)));
// The label is brought in front of the edit text and the box controls are hidden, so this item
// only offers the piece buttons.
_l_pcant.BringToFront();
_et_pcant.SendToBack();
_p_botmasmenc.setVisible(Common.False);
_l_cajas.setVisible(Common.False);
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
}
/**
 * Box-mode variant of _createlistitem: the tags go on the box label and box edit text, the label
 * shows boxes instead of pieces, and the piece controls are hidden.
 */
public PanelWrapper  _createlistitem2(String _desc,String _precio,int _cant,int _rechazo,int _width,int _height,CanvasWrapper.BitmapWrapper _img,String _cid,int _p_color,int _textcolor,String _promo,String _clie,String _id_clie,String _b_car,int _cons) throws Exception{
String _price = "";
B4XViewWrapper _p = null;
CSBuilder _cs = null;
_p = _xui.CreatePanel(ba,"");
_cs = new CSBuilder();
_cs.Initialize();
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem2",ba);
_p_prods.setColor(_p_color);
_l_prodx.setTextColor(_textcolor);
_price = ""+Common.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_desc+"\nCant: "+BA.NumberToString(_rechazo)+"   $"+_price));
if (!_promo.equals("1") && _price.equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_cs.Color(Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_desc+"\nCant: "+BA.NumberToString(_rechazo)+"   $"+_price)).PopAll().getObject()));
 };
_l_prodx.setTag((Object)("ID: "+Common.SmartStringFormatter("",(Object)(_cid))+Common.SmartStringFormatter("",(Object)("\n"))+Common.SmartStringFormatter("",(Object)(_desc))+Common.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+Common.SmartStringFormatter("1.2",(Object)(_price))+Common.SmartStringFormatter("",(Object)("\n"))+"Inv: "+Common.SmartStringFormatter("",(Object)(_cant))+" pzs"));
_l_pcantc.setTag((Object)(BA.NumberToString(Common.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_cid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clie+"|"+_id_clie+"|"+_b_car+"|"+BA.NumberToString(_cons)));
_et_pcantc.setTag((Object)(BA.NumberToString(Common.Round2(Double.parseDouble(_price.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_cid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clie+"|"+_id_clie+"|"+_b_car+"|"+BA.NumberToString(_cons)));
_p_prods.setTag(_l_pcantc.getTag());
// Pieces shown as boxes using the product's conversion factor
_l_pcantc.setText(BA.ObjectToCharSequence(Common.NumberFormat2((double) _cant/Double.parseDouble(subs._traeconversion(ba,_cid)),(int) (0),(int) (0),(int) (0),Common.False)));
_l_pcantc.BringToFront();
_et_pcantc.SendToBack();
// Hides the piece buttons and the piece caption so that only box controls remain.
_p_botmasmen.setVisible(Common.False);
_l_piezas.setVisible(Common.False);
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
}
/**
 * Rebuilds the whole page from the database: it clears and refills the list, then recomputes the
 * totals in four groups. Each handler calls it after writing, so the screen matches the tables and
 * never keeps edited label values.
 */
public String  _b4xpage_appear() throws Exception{
// Totals are blanked first so that an empty result still leaves the labels empty.
subs._centrapanel(ba,_p_principal,_root.getWidth());
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
// Counts the client's rows that have no return mark and keeps the count as text in _existe.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Main item query: client rows that are not marked 2 and still have a quantity, with promotion
// codes sorted descending and names ascending inside each code.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select hvd_num_registro,CONSECUTIVO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_PROID, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO, BCAJAS, CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_rechazo <> 2 and hvd_cant > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc"));
_listview1.Clear();
_clv_pedido._clear();
subs._setdivider(ba,_listview1,Colors.LightGray,(int) (2));
// The list is placed 60 dip down at the root width less 50 and 62 percent of the root height;
// _base_resize follows so the inner views take the new size.
_clv_pedido._getbase().SetLayoutAnimated((int) (100),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*0.62));
_clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
// Sold items of the current client
if (_c.getRowCount()>0) { 
final int limit18 = (int) (_c.getRowCount()-1);
for (int _i = 0; _i <= limit18; _i++) {
_c.setPosition(_i);
// Units of the same product and consecutive number already placed in PEDIDO by the client's
// accounts are subtracted from the returned count shown on the item; a missing row counts as 0.
SQL.CursorWrapper _c_pedidos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
int _pedidoscant;
if (_c_pedidos.getRowCount()>0) { 
_c_pedidos.setPosition((int) (0));
_pedidoscant = (int) (Double.parseDouble(_c_pedidos.GetString("PE_CANT")));
 }else {
_pedidoscant = (int) (0);
 };
_c_pedidos.Close();
// Piece rows (BCAJAS "0") are listed only when HVD_CANT differs as text from HVD_RECHAZOCANT, so
// fully returned items disappear.
if ((_c.GetString("BCAJAS")).equals("0")) { 
if ((_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
SQL.CursorWrapper _c_hist2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),BA.ObjectToString(_c.GetString("HVD_NUM_REGISTRO"))}));
if (_c_hist2.getRowCount()>0) { 
_c_hist2.setPosition((int) (0));
Double.parseDouble(_c_hist2.GetString("HVD_CANT"));
 };
_c_hist2.Close();
LabelWrapper _lbl = _listview1.getTwoLinesLayout().Label;
_lbl.setTextSize((float) (12));
_lbl.setTextColor(Colors.Black);
_lbl = _listview1.getTwoLinesLayout().SecondLabel;
_lbl.setTextSize((float) (12));
_lbl.setTextColor(Colors.Black);
// Rows whose promo code equals the value from subs._traealmacen keep the tint; promotion rows turn
// white.
int _b_color = Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(subs._traealmacen(ba)) == false) { 
_b_color = Colors.White;
 };
// Builds the item with quantity = sold minus returned and shown count = returned minus already
// ordered. For example, sold 10, returned 4 and 1 in PEDIDO give 6 on the quantity label and
// "Cant: 3". Client and original client both come from subs._traecliente, so those tag fields are
// equal, and the flag "0" marks a sold item.
_clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_c.GetString("HVD_PRONOMBRE"),subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) (Double.parseDouble(_c.GetString("HVD_CANT"))-Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),(int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-_pedidoscant),_clv_pedido._asview().getWidth(),Common.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_b_color,Colors.Black,_c.GetString("HVD_CODPROMO"),subs._traecliente(ba),subs._traecliente(ba),BA.NumberToString(0),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 }else if ((_c.GetString("BCAJAS")).equals("1") && (_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
SQL.CursorWrapper _c_hist2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),BA.ObjectToString(_c.GetString("HVD_NUM_REGISTRO"))}));
if (_c_hist2.getRowCount()>0) { 
_c_hist2.setPosition((int) (0));
Double.parseDouble(_c_hist2.GetString("HVD_CANT"));
 };
_c_hist2.Close();
LabelWrapper _lbl = _listview1.getTwoLinesLayout().Label;
_lbl.setTextSize((float) (12));
_lbl.setTextColor(Colors.Black);
_lbl = _listview1.getTwoLinesLayout().SecondLabel;
_lbl.setTextSize((float) (12));
_lbl.setTextColor(Colors.Black);
int _b_color = Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(subs._traealmacen(ba)) == false) { 
_b_color = Colors.White;
 };
// The unit price is the row total over its box count, for example 240 / 2 = 120. The returned
// count is passed without subtracting PEDIDO quantities.
_clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_c.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC"))),(int) (Double.parseDouble(_c.GetString("HVD_CANT"))-Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),(int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),_clv_pedido._asview().getWidth(),Common.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_b_color,Colors.Black,_c.GetString("HVD_CODPROMO"),subs._traecliente(ba),subs._traecliente(ba),BA.NumberToString(0),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 }
};
// Items already added to the order
SQL.CursorWrapper _c_pedidos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("Select * from PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
// Each PEDIDO row becomes an item with a red tint and the flag "1". Box lines use the box layout
// and the others use the piece layout, with 0 as the shown returned count.
if (_c_pedidos.getRowCount()>0) { 
final int limit34 = (int) (_c_pedidos.getRowCount()-1);
for (int _i = 0; _i <= limit34; _i++) {
_c_pedidos.setPosition(_i);
if ((_c_pedidos.GetString("PE_BCAJAS")).equals("1")) { 
// The original client field carries PE_CLIENTEOR, which can differ from the current client, so
// these items can fail the client-equals-original check in the handlers.
_clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem2(_c_pedidos.GetString("PE_PRONOMBRE"),_c_pedidos.GetString("PE_COSTOU"),(int) (Double.parseDouble(_c_pedidos.GetString("PE_CANT"))),(int) (0),_clv_pedido._asview().getWidth(),Common.DipToCurrent((int) (118)),_bmp,_c_pedidos.GetString("PE_PROID"),Colors.RGB((int) (221),(int) (132),(int) (132)),Colors.Black,subs._traealmacen(ba),subs._traecliente(ba),_c_pedidos.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int) (Double.parseDouble(_c_pedidos.GetString("CONSECUTIVO")))).getObject()),_i);
Common.LogImpl("511927659","#####################"+_c_pedidos.GetString("PE_PRONOMBRE")+","+_c_pedidos.GetString("PE_CANT"),0);
 }else {
Common.LogImpl("511927664","#####################"+_c_pedidos.GetString("PE_PRONOMBRE")+","+_c_pedidos.GetString("PE_CANT"),0);
_clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_c_pedidos.GetString("PE_PRONOMBRE"),_c_pedidos.GetString("PE_COSTOU"),(int) (Double.parseDouble(_c_pedidos.GetString("PE_CANT"))),(int) (0),_clv_pedido._asview().getWidth(),Common.DipToCurrent((int) (118)),_bmp,_c_pedidos.GetString("PE_PROID"),Colors.RGB((int) (221),(int) (132),(int) (132)),Colors.Black,subs._traealmacen(ba),subs._traecliente(ba),_c_pedidos.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int) (Double.parseDouble(_c_pedidos.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 }
 };
// Totals: loose pieces outside promotions
SQL.CursorWrapper _c_ventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT,HVD_COSTO_TOT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT from HIST_VENTAS where BCAJAS = 0 and HVD_CODPROMO =? and HVD_CLIENTE in (select cuenta from cuentaa)",new String[]{BA.ObjectToString(subs._traealmacen(ba))}));
String _suma = BA.NumberToString(0);
String _sumac = BA.NumberToString(0);
if (_c_ventas.getRowCount()>0) { 
final int limit60 = (int) (_c_ventas.getRowCount()-1);
for (int _i = 0; _i <= limit60; _i++) {
_c_ventas.setPosition(_i);
SQL.CursorWrapper _c_pedidos2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)",new String[]{BA.ObjectToString(_c_ventas.GetString("HVD_PROID"))}));
if (_c_pedidos2.getRowCount()>0) { 
_c_pedidos2.setPosition((int) (0));
Double.parseDouble(_c_pedidos2.GetString("PE_CANT"));
Common.LogImpl("511927683",_c_pedidos2.GetString("PE_CANT"),0);
 };
// Net pieces (sold minus returned) are always added to the count. The amount uses the unit cost
// HVD_COSTO_TOT / HVD_CANT and is skipped when HVD_CANT is 0, which avoids dividing by zero.
_sumac = BA.NumberToString(Double.parseDouble(_sumac)+(Double.parseDouble(_c_ventas.GetString("HVD_CANT"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT"))));
if (Double.parseDouble(_c_ventas.GetString("HVD_CANT"))!=0) { 
// Example: sold 10, returned 2, total cost 150 adds 8 × 15 = 120 to the amount.
_suma = BA.NumberToString(Double.parseDouble(_suma)+((Double.parseDouble(_c_ventas.GetString("HVD_CANT"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_c_ventas.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c_ventas.GetString("HVD_CANT")))));
 };
 }
 };
// Totals: items sold by box
_c_ventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 1"));
String _suma2 = BA.NumberToString(0);
String _sumac2 = BA.NumberToString(0);
if (_c_ventas.getRowCount()>0) { 
final int limit73 = (int) (_c_ventas.getRowCount()-1);
for (int _i = 0; _i <= limit73; _i++) {
_c_ventas.setPosition(_i);
// The box price is rounded to two decimals without grouping, so it parses back into a float; for
// example 250 / 3 gives 83.33.
float _precio = (float) (Double.parseDouble(Common.NumberFormat2(Double.parseDouble(_c_ventas.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c_ventas.GetString("CANTC")),(int) (0),(int) (2),(int) (2),Common.False)));
SQL.CursorWrapper _c_prod = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{BA.ObjectToString(_c_ventas.GetString("HVD_PROID"))}));
if (_c_prod.getRowCount()>0) { 
_c_prod.setPosition((int) (0));
// By operator precedence only the returned pieces are converted to boxes: CANTC − RECHAZOCANT /
// CONVERSION. For example, 3 boxes, 12 returned pieces, conversion 12 and price 100 add (3 − 1) ×
// 100 = 200; rows with no catalog match add nothing to either sum.
_suma2 = BA.NumberToString(Double.parseDouble(_suma2)+((Double.parseDouble(_c_ventas.GetString("CANTC"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(_c_prod.GetString("CONVERSION")))*(double)_precio));
_sumac2 = BA.NumberToString(Double.parseDouble(_sumac2)+(Double.parseDouble(_c_ventas.GetString("HVD_CANT"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT"))));
 };
 }
 };
// Totals: promotion items
_c_ventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 0 and HVD_CODPROMO <> ?",new String[]{BA.ObjectToString(subs._traealmacen(ba))}));
String _suma3 = BA.NumberToString(0);
String _sumac3 = BA.NumberToString(0);
if (_c_ventas.getRowCount()>0) { 
final int limit91 = (int) (_c_ventas.getRowCount()-1);
for (int _i = 0; _i <= limit91; _i++) {
_c_ventas.setPosition(_i);
// The row whose product id equals its promotion code is skipped, so only the promotion's component
// products are summed.
if ((_c_ventas.GetString("HVD_PROID")).equals(_c_ventas.GetString("HVD_CODPROMO")) == false) { 
// Untouched promotion rows add their recorded total and quantity. Rows with a return mark are
// priced again at catalog price, for example (6 − 2) × 10 = 40.
if ((_c_ventas.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_suma3 = BA.NumberToString(Double.parseDouble(_suma3)+Double.parseDouble(_c_ventas.GetString("HVD_COSTO_TOT")));
_sumac3 = BA.NumberToString(Double.parseDouble(_sumac3)+Double.parseDouble(_c_ventas.GetString("HVD_CANT")));
 }else {
SQL.CursorWrapper _c_prod3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{BA.ObjectToString(_c_ventas.GetString("HVD_PROID"))}));
if (_c_prod3.getRowCount()>0) { 
_c_prod3.setPosition((int) (0));
_suma3 = BA.NumberToString(Double.parseDouble(_suma3)+((Double.parseDouble(_c_ventas.GetString("HVD_CANT"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT")))*Double.parseDouble(_c_prod3.GetString("CAT_GP_PRECIO"))));
_sumac3 = BA.NumberToString(Double.parseDouble(_sumac3)+(Double.parseDouble(_c_ventas.GetString("HVD_CANT"))-Double.parseDouble(_c_ventas.GetString("HVD_RECHAZOCANT"))));
 };
 };
 };
}
 };
// Totals: new order lines
_c_ventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
String _suma4 = BA.NumberToString(0);
String _sumac4 = BA.NumberToString(0);
if (_c_ventas.getRowCount()>0) { 
final int limit113 = (int) (_c_ventas.getRowCount()-1);
for (int _i = 0; _i <= limit113; _i++) {
_c_ventas.setPosition(_i);
// New order lines add their quantity and stored total as they are, with NULL read as 0.
_sumac4 = BA.NumberToString(Double.parseDouble(_sumac4)+Double.parseDouble(_c_ventas.GetString("PE_CANT")));
_suma4 = BA.NumberToString(Double.parseDouble(_suma4)+Double.parseDouble(_c_ventas.GetString("PE_COSTO_TOT")));
 }
 };
// Each partial sum is raised to 0 when negative, so one group with returns larger than its sales
// cannot reduce the others.
if (Double.parseDouble(_suma)<0) { 
_suma = BA.NumberToString(0);
 };
if (Double.parseDouble(_suma2)<0) { 
_suma2 = BA.NumberToString(0);
 };
if (Double.parseDouble(_suma3)<0) { 
_suma3 = BA.NumberToString(0);
 };
if (Double.parseDouble(_suma4)<0) { 
_suma4 = BA.NumberToString(0);
 };
if (Double.parseDouble(_sumac)<0) { 
_sumac = BA.NumberToString(0);
 };
if (Double.parseDouble(_sumac2)<0) { 
_sumac2 = BA.NumberToString(0);
 };
if (Double.parseDouble(_sumac3)<0) { 
_sumac3 = BA.NumberToString(0);
 };
if (Double.parseDouble(_sumac4)<0) { 
_sumac4 = BA.NumberToString(0);
 };
Common.LogImpl("511927780",_suma+","+_suma2+","+_suma3+","+_suma4,0);
Common.LogImpl("511927781",_sumac+","+_sumac2+","+_sumac3+","+_sumac4,0);
if (Double.parseDouble(_suma)+Double.parseDouble(_suma2)+Double.parseDouble(_suma3)+Double.parseDouble(_suma4)<0) { 
_l_total.setText(BA.ObjectToCharSequence(0));
 }else {
// The amount is shown with exactly two decimals and grouping; the piece count with none.
_l_total.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_suma)+Double.parseDouble(_suma2)+Double.parseDouble(_suma3)+Double.parseDouble(_suma4),(int) (0),(int) (2),(int) (2),Common.True)));
 };
if (Double.parseDouble(_sumac)+Double.parseDouble(_sumac2)+Double.parseDouble(_sumac3)+Double.parseDouble(_sumac4)<0) { 
_l_cant.setText(BA.ObjectToCharSequence(0));
 }else {
_l_cant.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_sumac)+Double.parseDouble(_sumac2)+Double.parseDouble(_sumac3)+Double.parseDouble(_sumac4),(int) (0),(int) (0),(int) (0),Common.True)));
 };
return "";
}
/**
 * Stores the root, sets the title, starts GPS events under the "GPS" prefix that callSub routes,
 * and loads the detalleVenta layout, which binds the page fields before the first appear.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
b4xpages._settitle(ba,this,"Detalle de venta");
_g.Initialize("GPS");
_root.LoadLayout("detalleVenta",ba);
_b_borra.setVisible(Common.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
/**
 * The first resume runs the sub at once, so the page switch happens before the wrapper is
 * returned.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _b_guardar_click() throws Exception{
return "";
}
/**
 * Adds one unit to an item. On a sold item the unit is taken back from the returns and from stock.
 * On a line from another client it goes into PEDIDO, and either way the page is rebuilt.
 */
public String  _b_prodmas_click() throws Exception{
B4XViewWrapper _xpanel = null;
B4XViewWrapper _pnlprods = null;
B4XViewWrapper _lc = null;
List _et_array = null;
String _maxcant = "";
SQL.CursorWrapper _c2 = null;
_etcanthasfocus = Common.False;
Common.LogImpl("512517379","b_prodMas_Click",Colors.Magenta);
// The pressed button is the sender; its list index gives the item panel, so the handler works for
// any item.
_xpanel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
_pnlprods = _xpanel.GetView((int) (0));
// Quantity label of the item, whose tag holds the item data
_lc = _pnlprods.GetView((int) (2)).GetView((int) (3));
// The pipe is escaped because Regex.Split takes a pattern in which a bare "|" means alternation;
// the fields are used by index from 0 to 8.
_et_array = Common.ArrayToList(Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
Common.LogImpl("512517388","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et_array),0);
// An empty label is treated as 0 so the parse below does not fail.
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
// The upper limit is inventory plus returned count, for example 6 + 3 = 9; the label cannot go
// past it.
_maxcant = BA.NumberToString(BA.ObjectToNumber(_et_array.Get((int) (1)))+BA.ObjectToNumber(_et_array.Get((int) (4))));
Common.LogImpl("512517393","++++++++++++++++++++++++++   "+Common.SmartStringFormatter("",_et_array.getObject()),Colors.Green);
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_c2.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_c2.Close();
// Items added to the order (flag "1") are not increased here.
if (!(_et_array.Get((int) (7))).equals("1")) { 
// When client and original client match, one more unit is sold from the history row: stock drops
// by 1 and HVD_RECHAZOCANT drops by 1, where SQLite turns 1*'1' into 1.
if ((_et_array.Get((int) (5))).equals(_et_array.Get((int) (6)))) { 
if (Double.parseDouble(_lc.getText())+1.0<=Double.parseDouble(_maxcant)) { 
Common.LogImpl("512517413","NuevaCant = "+Common.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1.0)),0);
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1.0))));
starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",Common.ArrayToList(new Object[]{_et_array.Get((int) (2))}));
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_RECHAZOCANT - (1*'1')  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa)  AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
subs._prodventa(ba,BA.ObjectToString(_et_array.Get((int) (5))),BA.ObjectToString(_et_array.Get((int) (2))));
_b4xpage_appear();
 };
 }else if (Double.parseDouble(_lc.getText())+1.0<=Double.parseDouble(_maxcant)) { 
Common.LogImpl("512517430","NuevaCant = "+Common.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1.0)),0);
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1.0))));
starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",Common.ArrayToList(new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
if (_c.getRowCount()>0) { 
// Product already in the order: one more unit
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// SQL reads every SET expression with the old values, so the total uses the old quantity plus one;
// 2 units at price 15 become 3 and 45.
starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*'1'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*'1'))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa)  AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_c2.GetString("CAT_GP_PRECIO")),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 }else {
// Product not yet in the order: add it
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// A new line starts at 1.0 unit with unit and total price both equal to the catalog price, 0
// boxes, piece mode, the original client from the tag and the current client from
// subs._traecliente.
starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO) VALUES (?,?,?,?,?,?,?,0,0,?)",Common.ArrayToList(new String[]{BA.ObjectToString(_et_array.Get((int) (2))),_c2.GetString("CAT_GP_NOMBRE"),BA.NumberToString(Double.parseDouble("1")*1.0),BA.ObjectToString(_et_array.Get((int) (5))),subs._traecliente(ba),_c2.GetString("CAT_GP_PRECIO"),_c2.GetString("CAT_GP_PRECIO"),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 };
subs._prodventa(ba,BA.ObjectToString(_et_array.Get((int) (5))),BA.ObjectToString(_et_array.Get((int) (2))));
_b4xpage_appear();
 };
 };
return "";
}
/**
 * Adds one box to a sold item whose client and original client match. It lowers HVD_RECHAZOCANT by
 * the product's conversion factor and then rebuilds the page.
 */
public String  _b_prodmasc_click() throws Exception{
B4XViewWrapper _xpanel = null;
B4XViewWrapper _pnlprods = null;
B4XViewWrapper _lc = null;
List _et_array = null;
String _maxcant = "";
_etcanthasfocus = Common.False;
Common.LogImpl("512845059","b_prodMas_Click",Colors.Magenta);
_xpanel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
_pnlprods = _xpanel.GetView((int) (0));
// Box quantity label of the item, whose tag holds the item data
_lc = _pnlprods.GetView((int) (3)).GetView((int) (3));
_et_array = Common.ArrayToList(Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
Common.LogImpl("512845068","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et_array),0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_maxcant = BA.NumberToString(BA.ObjectToNumber(_et_array.Get((int) (1)))+BA.ObjectToNumber(_et_array.Get((int) (4))));
Common.LogImpl("512845072",BA.ObjectToString(_et_array.Get((int) (1))),Colors.Red);
Common.LogImpl("512845073",BA.ObjectToString(_et_array.Get((int) (4))),Colors.Red);
Common.LogImpl("512845074","++++++++++++++++++++++++++   "+Common.SmartStringFormatter("",_et_array.getObject()),Colors.Green);
Common.LogImpl("512845076",_maxcant,0);
// The box label is compared with the limit taken from the tag's inventory and returned fields.
// Items with flag "1" are skipped.
if (!(_et_array.Get((int) (7))).equals("1") && Double.parseDouble(_lc.getText())+1.0<=Double.parseDouble(_maxcant)) { 
Common.LogImpl("512845083","NuevaCant = "+Common.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1.0)),0);
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1.0))));
Common.LogImpl("512845086",_lc.getText(),0);
// With conversion 12, a returned count of 24 becomes 12; the row is marked 1 as touched.
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) -(1 * ?)  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(subs._traeconversion(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
_b4xpage_appear();
 };
return "";
}
/**
 * Removes one unit from an item by one of three paths. Order lines (flag "1") lower or delete the
 * PEDIDO row. Sold items of the same client give a unit back to returns and stock, or break a
 * promotion. Other items lower their PEDIDO line.
 */
public String  _b_prodmenos_click() throws Exception{
B4XViewWrapper _xpanel = null;
B4XViewWrapper _pnlprods = null;
B4XViewWrapper _lc = null;
List _et_array = null;
SQL.CursorWrapper _c2 = null;
SQL.CursorWrapper _c3 = null;
SQL.CursorWrapper _c4 = null;
_etcanthasfocus = Common.False;
Common.LogImpl("512451842","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
Common.LogImpl("512451843","b_prodMenos_Click",Colors.Magenta);
_xpanel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
_pnlprods = _xpanel.GetView((int) (0));
_lc = _pnlprods.GetView((int) (2)).GetView((int) (3));
_et_array = Common.ArrayToList(Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
Common.LogImpl("512451850","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et_array.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et_array),0);
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_c2.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_c2.Close();
if ((_et_array.Get((int) (7))).equals("1")) { 
// Item added to the order in this visit
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
// The label is lowered first and raised back to 0 if it goes negative; the rebuild below then
// replaces it with database values.
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1.0))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
// A line with more than one unit loses one and its total is recomputed as (old quantity − 1) ×
// catalog price. A line whose quantity reads exactly "1" is deleted.
if (Double.parseDouble(_c3.GetString("PE_CANT"))>Double.parseDouble("1")) { 
_c4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*'1'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*'1'))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) and CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_c4.GetString("CAT_GP_PRECIO")),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 }else if((_c3.GetString("PE_CANT")).equals("1")) { 
_c4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 };
 };
_b4xpage_appear();
 }else if((_et_array.Get((int) (5))).equals(_et_array.Get((int) (6)))) { 
// Sold items at 0 are left unchanged.
if (Double.parseDouble(_lc.getText())>0) { 
if ((_et_array.Get((int) (3))).equals(subs._traealmacen(ba)) == false) { 
// Item belongs to a promotion
_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_PROID = ? AND HVD_CLIENTE IN (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
_c3.setPosition((int) (0));
// The first change to an untouched promotion needs confirmation, because it returns the whole
// promotion; Msgbox2 blocks until the user answers.
if ((_c3.GetString("HVD_RECHAZO")).equals("0")) { 
Common.LogImpl("512451900","ES PROMO",0);
Common.LogImpl("512451901",BA.ObjectToString(_et_array.Get((int) (3))),0);
_result = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Si se modifica una promoci\u00f3n, la promoci\u00f3n se rompe y solo quedar\u00e1n los productos sueltos, \u00bfseguro que desea continuar?"),BA.ObjectToCharSequence("Modificar Promoci\u00f3n"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(DialogResponse.POSITIVE))) { 
// Break the promotion: its items stay as loose products
_prodsmap.Remove(_et_array.Get((int) (3)));
Common.LogImpl("512451908",BA.ObjectToString(_et_array.Get((int) (3))),Colors.Blue);
// Every row of the promotion is marked fully returned. The promotion's own row is then marked 2,
// which keeps it out of the main list query.
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_CANT  WHERE  HVD_CODPROMO = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (3)))}));
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_CANT  WHERE HVD_PROID = ? and HVD_CODPROMO = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (3))),BA.ObjectToString(_et_array.Get((int) (3)))}));
// Closes the cursor that _c last held.
_c.Close();
Common.LogImpl("512451916",BA.ObjectToString(_prodsmap),Colors.Red);
_reconstruirpedido = Common.True;
_promoaborrar = BA.ObjectToString(_et_array.Get((int) (3)));
_b4xpage_appear();
 };
 }else {
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1.0))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
Common.LogImpl("512451925","NO ES promo",0);
// One piece returned: the returned count goes up by 1 and stock goes up by 1 for the same product.
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*'1')  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",Common.ArrayToList(new Object[]{_et_array.Get((int) (2))}));
_b4xpage_appear();
 };
 }else {
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1.0))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
Common.LogImpl("512451934","NO ES promo",0);
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*'1'), BCAJAS = 0, CANTC = 0  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",Common.ArrayToList(new Object[]{_et_array.Get((int) (2))}));
_b4xpage_appear();
 };
 };
 }else {
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_lc.setText(BA.ObjectToCharSequence(""+Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1.0))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
Common.LogImpl("512451945","NO ES promo",0);
// Items from another client lower their PEDIDO line: more than 1 unit subtracts one and reprices,
// and exactly "1" deletes the line.
_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
if (Double.parseDouble(_c3.GetString("PE_CANT"))>1) { 
_c4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*'1'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*'1'))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_c4.GetString("CAT_GP_PRECIO")),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 }else if((_c3.GetString("PE_CANT")).equals(BA.NumberToString(1))) { 
_c4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et_array.Get((int) (2)))}));
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 };
 };
_b4xpage_appear();
 };
Common.LogImpl("512451971","PU: "+BA.NumberToString((float) ((BA.ObjectToNumber(_et_array.Get((int) (0)))/(double)BA.ObjectToNumber(_et_array.Get((int) (1)))))),0);
return "";
}
/**
 * Removes one box. Order lines and items from another client lower or delete their PEDIDO line;
 * sold items of the same client give the box's pieces back to returns and stock.
 */
public String  _b_prodmenosc_click() throws Exception{
B4XViewWrapper _xpanel = null;
B4XViewWrapper _pnlprods = null;
B4XViewWrapper _lc = null;
List _et_array = null;
SQL.CursorWrapper _c3 = null;
_etcanthasfocus = Common.False;
Common.LogImpl("512910594","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
Common.LogImpl("512910595","b_prodMenos_Click",Colors.Magenta);
_xpanel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
_pnlprods = _xpanel.GetView((int) (0));
_lc = _pnlprods.GetView((int) (3)).GetView((int) (3));
_et_array = Common.ArrayToList(Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
Common.LogImpl("512910602","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et_array.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et_array),0);
Common.LogImpl("512910603",BA.ObjectToString(_et_array),0);
if ((_et_array.Get((int) (7))).equals("1")) { 
_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT PE_CAJAS, CONSECUTIVO FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
Common.LogImpl("512910607",BA.NumberToString(_c3.getRowCount()),0);
Common.LogImpl("512910608",BA.ObjectToString(_et_array.Get((int) (8))),0);
if (_c3.getRowCount()>0) { 
Common.LogImpl("512910610","AQUI VEMOS SI ACTUALIZAMOS",0);
_c3.setPosition((int) (0));
if (Double.parseDouble(_c3.GetString("PE_CAJAS"))>1) { 
// All SET expressions read old values: with 3 boxes, conversion 12, 36 pieces and box price 100,
// the line becomes 24 pieces, total 200 and 2 boxes.
starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(subs._traeconversion(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(subs._traeprecioc(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_c3.GetString("CONSECUTIVO"))}));
 }else if((_c3.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) { 
// The last box deletes the whole line rather than leaving a line with zero boxes.
starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_c3.GetString("CONSECUTIVO"))}));
 };
 };
Common.LogImpl("512910618","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
// The label is set from a double, then clamped at 0; the rebuild replaces it anyway.
_lc.setText(BA.ObjectToCharSequence(Double.parseDouble(_lc.getText())-1.0));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_b4xpage_appear();
 }else if((_et_array.Get((int) (5))).equals(_et_array.Get((int) (6)))) { 
if (Double.parseDouble(_lc.getText())>0) { 
Common.LogImpl("512910630","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_lc.setText(BA.ObjectToCharSequence(Double.parseDouble(_lc.getText())-1.0));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
// One box returned: HVD_RECHAZOCANT and the stock column both rise by the conversion factor, for
// example 12 pieces each.
starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = (IFNULL(HVD_RECHAZOCANT,0) +(1 * ?))  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(subs._traeconversion(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = (cat_gp_almacen + (1 * ?)) where cat_gp_id = ?",Common.ArrayToList(new Object[]{subs._traeconversion(ba,BA.ObjectToString(_et_array.Get((int) (2)))),_et_array.Get((int) (2))}));
_b4xpage_appear();
 }else {
_lc.getText().equals(BA.NumberToString(0));
 };
 }else if (Double.parseDouble(_lc.getText())>0) { 
// Here the consecutive number comes from the tag, while the order-line branch above uses the one
// read back from PEDIDO.
_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) and CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
if (_c3.getRowCount()>0) { 
Common.LogImpl("512910648","AQUI VEMOS SI ACTUALIZAMOS",0);
_c3.setPosition((int) (0));
if (Double.parseDouble(_c3.GetString("PE_CAJAS"))>1) { 
starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(subs._traeconversion(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(subs._traeprecioc(ba,BA.ObjectToString(_et_array.Get((int) (2))))),BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 }else if((_c3.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) { 
starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_et_array.Get((int) (2))),BA.ObjectToString(_et_array.Get((int) (8)))}));
 };
 };
Common.LogImpl("512910656","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_lc.setText(BA.ObjectToCharSequence(Double.parseDouble(_lc.getText())-1.0));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));
 };
_b4xpage_appear();
 }else {
_lc.getText().equals(BA.NumberToString(0));
 };
Common.LogImpl("512910669","PU: "+BA.NumberToString((float) ((BA.ObjectToNumber(_et_array.Get((int) (0)))/(double)BA.ObjectToNumber(_et_array.Get((int) (1)))))),0);
return "";
}
public String  _b_regresar_click() throws Exception{
b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Undoes all returns for the client's accounts, restoring box data from the BCAJAS_OR and CANTC_OR
 * columns; any PEDIDO row whose original client is one of those accounts blocks it.
 */
public String  _b_revversar_click() throws Exception{
SQL.CursorWrapper _c2 = null;
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM PEDIDO WHERE PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)"));
// The sale can only be reverted while nothing was sold from it
if (_c2.getRowCount()==0) { 
// Clears the return marks and counts; stock in cat_gunaprod is left as it is.
starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0, BCAJAS = BCAJAS_OR, CANTC = CANTC_OR  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
_b4xpage_appear();
 }else {
// The async message box does not wait, so the handler returns at once.
Common.MsgboxAsync(BA.ObjectToCharSequence("Hay productos que ya se vendieron, no se puede regresar la venta"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 };
return "";
}
/**
 * Gives every field a new empty wrapper and default value. _initialize runs it, and the layout
 * later binds the views to these fields.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_g = new GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new SQL.CursorWrapper();
_b_regresar = new ButtonWrapper();
_listview1 = new ListViewWrapper();
_l_cant = new LabelWrapper();
_l_total = new LabelWrapper();
_b_borra = new ButtonWrapper();
_existe = "";
_result = "";
_cuantos = "";
_nombre_prod = "";
_cuantos_pedido = "";
_titulo = new LabelWrapper();
_p1 = new PanelWrapper();
_lv2 = new ListViewWrapper();
_p_principal = new PanelWrapper();
_clv_pedido = new customlistview();
_p_prods = new PanelWrapper();
_l_prodx = new LabelWrapper();
_l_pcant = new LabelWrapper();
_et_pcant = new EditTextWrapper();
_bmp = new CanvasWrapper.BitmapWrapper();
_etcanthasfocus = Common.False;
_totalprods = (int) (0);
_totalcompra = (int) (0);
_prodsmap = new Map();
_reconstruirpedido = Common.False;
_promoaborrar = "";
_b_guardar = new ButtonWrapper();
_b_prodmas = new ButtonWrapper();
_b_prodmenos = new ButtonWrapper();
_b_prodmenosc = new ButtonWrapper();
_l_pcantc = new LabelWrapper();
_et_pcantc = new EditTextWrapper();
_b_prodmasc = new ButtonWrapper();
_p_botmasmenc = new PanelWrapper();
_p_botmasmen = new PanelWrapper();
_l_cajas = new LabelWrapper();
_l_piezas = new LabelWrapper();
return "";
}
public String  _cuentaprods(String _prod) throws Exception{
return "";
}
public String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
return "";
}
/**
 * Entry point: sets up the BA context and fields, and returns the instance for chained use.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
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
/**
 * Logs the nine-field tag of the tapped item panel.
 */
public String  _p_prods_click() throws Exception{
Common.LogImpl("512779521",BA.ObjectToString(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(ba))).getTag()),0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so Common.Sender works inside the called sub.
BA.senderHolder.set(sender);
// Only these two event names are matched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
return _gps_locationchanged((LocationWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
