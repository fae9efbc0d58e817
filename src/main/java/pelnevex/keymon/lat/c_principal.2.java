package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A B4A class whose fields hold its views and the client cursor; the handler reads all data
 * through starter._skmt.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.ButtonWrapper _trabajar = null;

public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_clieprod = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresa = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public String _estatus = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ubicar_ru = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_check = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_visit = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_recha = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_visitados = null;

// Shows the visited clients with their article count and amount per status.
public String  _b_clieprod_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_visit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_rechazo = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
int _reng = 0;
int _j = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_venta = null;
String _ivta = "";
String _ttlarti = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _a = null;
String _ivta_c = "";
String _ttl_arti_c = "";
float _pre_c = 0f;
double _cant_c = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_cajas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _prod_sin_promo = null;
String _ivta_sp = "";
String _ttl_arti_sp = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_precio = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _pedido = null;
String _venta_pedido = "";
String _arti_pedido = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_venta_rechazo = null;
String _ivta_rechazo = "";
String _ttlarti_rechazado = "";
float _pre_ttl = 0f;
double _vt_p = 0;
double _arti_total = 0;
// While the checklist button is visible, only the message is shown, and the panel and the list
// keep their previous state.
if (_b_check.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),BA.ObjectToCharSequence("Atención"),ba);
 }else {
_busca.setVisible(anywheresoftware.b4a.keywords.Common.True);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_trabajar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_b_clieprod.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel1.BringToFront();
_panel1.setWidth(_root.getWidth());
_panel1.setHeight(_root.getHeight());
// This runs after the panel is resized, so the button lands flush with the panel's new bottom
// edge.
_b_regresa.setTop((int) (_panel1.getHeight()-_b_regresa.getHeight()));
_btn_ubicar_ru.setVisible(anywheresoftware.b4a.keywords.Common.True);
// count(*) always returns exactly one row, so position 0 is always valid.
_cur_visit = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as visit from kmt_info WHERE gestion = 2"));
_cur_visit.setPosition((int) (0));
_l_clientes_visit.setText(BA.ObjectToCharSequence(_cur_visit.GetInt("visit")));
_cur_rechazo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as rechazo from kmt_info WHERE gestion = 3"));
_cur_rechazo.setPosition((int) (0));
_l_clientes_recha.setText(BA.ObjectToCharSequence(_cur_rechazo.GetInt("rechazo")));
// The visited total is delivered plus rejected, and both cursors still sit on their only row.
_l_clientes_visitados.setText(BA.ObjectToCharSequence(_cur_rechazo.GetInt("rechazo")+_cur_visit.GetInt("visit")));
// The cursor is kept in the field _c. Rows come in HORAENT order, and that order becomes the list
// order.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from kmt_info WHERE gestion <> 0 order by HORAENT"));
subs._setdivider(ba,_listview1,anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (2));
_listview1.Clear();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// The LabelWrapper created above is replaced by the list's shared layout label, so this styling
// applies to every two-line item added below.
_lbl = _listview1.getTwoLinesLayout().Label;
_lbl.setTextSize((float) (16));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl2 = _listview1.getTwoLinesLayout().SecondLabel;
_lbl2.setTextSize((float) (16));
_lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_c.getRowCount()>0) { 
// setPosition must come before each GetString, since every column is read from the current row.
for (_reng = 0 ; _reng <= _c.getRowCount()-1 ; _reng++) {
_c.setPosition(_reng);
// gestion is compared as text, so only exactly "2" or "3" selects a status.
if ((_c.GetString("gestion")).equals("2")) { 
_estatus = "ENTREGADO";
anywheresoftware.b4a.keywords.Common.LogImpl("515466537","entrega",0);
 }else if((_c.GetString("gestion")).equals("3")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("515466539","no entrega",0);
_estatus = "RECHAZADO";
 }else {
_estatus = "SIN ESTATUS";
 };
// Only ENTREGADO and RECHAZADO add a list row. Clients with any other non-zero gestion are read,
// but they never appear in the list.
if ((_estatus).equals("ENTREGADO")) { 
 // sales from the warehouse's own promo code
_cur_venta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(subs._traealmacen(ba))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
// Totals are kept as strings and parsed back on every addition. They are reset for each client so
// nothing carries over from the previous row.
_ivta = BA.NumberToString(0);
_ttlarti = BA.NumberToString(0);
if (_cur_venta.getRowCount()>0) { 
for (_j = 0 ; _j <= _cur_venta.getRowCount()-1 ; _j++) {
_cur_venta.setPosition(_j);
_ttlarti = BA.NumberToString(Double.parseDouble(_ttlarti)+(Double.parseDouble(_cur_venta.GetString("HVD_CANT"))-Double.parseDouble(_cur_venta.GetString("HVD_RECHAZOCANT"))));
// Each row is valued at its own unit cost, HVD_COSTO_TOT / HVD_CANT, times the net quantity. For
// example, 10 sold, 2 rejected and a total cost of 50 give 8 pieces worth 40.
_ivta = BA.NumberToString(Double.parseDouble(_ivta)+(Double.parseDouble(_cur_venta.GetString("HVD_CANT"))-Double.parseDouble(_cur_venta.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_cur_venta.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_cur_venta.GetString("HVD_CANT"))));
 }
 };
 // sales by box
_a = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
_ivta_c = BA.NumberToString(0);
_ttl_arti_c = BA.NumberToString(0);
if (_a.getRowCount()>0) { 
for (_j = 0 ; _j <= _a.getRowCount()-1 ; _j++) {
_a.setPosition(_j);
 // price per box, formatted to two decimals
_pre_c = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_a.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_a.GetString("CANTC")),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
_cur_cajas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a.GetString("HVD_PROID")))}));
// A box row whose product has no CAT_GUNAPROD entry adds nothing to the amount or to the article
// count.
if (_cur_cajas.getRowCount()>0) { 
_cur_cajas.setPosition((int) (0));
 // boxes sold minus rejected pieces converted to boxes
_cant_c = Double.parseDouble(_a.GetString("CANTC"))-Double.parseDouble(_a.GetString("HVD_RECHAZOCANT"))/Double.parseDouble(_cur_cajas.GetString("CONVERSION"));
_ivta_c = BA.NumberToString(Double.parseDouble(_ivta_c)+_cant_c*_pre_c);
// The article count for box sales stays in pieces (HVD_CANT, not CANTC), while the amount above is
// counted in boxes.
_ttl_arti_c = BA.NumberToString(Double.parseDouble(_ttl_arti_c)+(Double.parseDouble(_a.GetString("HVD_CANT"))-Double.parseDouble(_a.GetString("HVD_RECHAZOCANT"))));
 };
 }
 };
 // products outside the warehouse's promo code
_prod_sin_promo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO"))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(subs._traealmacen(ba)))}));
_ivta_sp = BA.NumberToString(0);
_ttl_arti_sp = BA.NumberToString(0);
if (_prod_sin_promo.getRowCount()>0) { 
for (_j = 0 ; _j <= _prod_sin_promo.getRowCount()-1 ; _j++) {
_prod_sin_promo.setPosition(_j);
// Rows whose product id equals their own promo code add nothing to either total.
if ((_prod_sin_promo.GetString("HVD_PROID")).equals(_prod_sin_promo.GetString("HVD_CODPROMO")) == false) { 
// A row whose HVD_RECHAZO is "0" adds its stored total cost and quantity unchanged. Any other
// value reprices the net quantity at the catalog price, and then a product missing from
// CAT_GUNAPROD adds nothing.
if ((_prod_sin_promo.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_ivta_sp = BA.NumberToString(Double.parseDouble(_ivta_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_COSTO_TOT")));
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_CANT")));
 }else {
// One catalog lookup per repriced row; only the first matching price is used.
_cur_precio = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prod_sin_promo.GetString("HVD_PROID")))}));
if (_cur_precio.getRowCount()>0) { 
_cur_precio.setPosition((int) (0));
_ivta_sp = BA.NumberToString(Double.parseDouble(_ivta_sp)+(Double.parseDouble(_prod_sin_promo.GetString("HVD_CANT"))-Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT")))*Double.parseDouble(_cur_precio.GetString("CAT_GP_PRECIO")));
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+(Double.parseDouble(_prod_sin_promo.GetString("HVD_CANT"))-Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT"))));
 };
 };
 };
 }
 };
// IFNULL turns missing order quantities and costs into 0 so parseDouble always gets a number.
// Orders are added unchanged in both the delivered and the rejected branch.
_pedido = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
_venta_pedido = BA.NumberToString(0);
_arti_pedido = BA.NumberToString(0);
if (_pedido.getRowCount()>0) { 
for (_j = 0 ; _j <= _pedido.getRowCount()-1 ; _j++) {
_pedido.setPosition(_j);
_arti_pedido = BA.NumberToString(Double.parseDouble(_arti_pedido)+Double.parseDouble(_pedido.GetString("PE_CANT")));
_venta_pedido = BA.NumberToString(Double.parseDouble(_venta_pedido)+Double.parseDouble(_pedido.GetString("PE_COSTO_TOT")));
 }
 };
// The amount adds promo sales, box sales, other products and orders for this client.
_vt_p = Double.parseDouble(_ivta)+Double.parseDouble(_ivta_c)+Double.parseDouble(_ivta_sp)+Double.parseDouble(_venta_pedido);
_arti_total = Double.parseDouble(_ttlarti)+Double.parseDouble(_ttl_arti_c)+Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_arti_pedido);
// The amount shows two decimals with thousands grouping, and the second line ends with the status
// text.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+BA.NumberToString(_arti_total)+" Monto :"+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(BA.NumberToString(_vt_p))), (int) (0), (int) (2), (int) (2), anywheresoftware.b4a.keywords.Common.True)+"   "+_estatus));
anywheresoftware.b4a.keywords.Common.LogImpl("515466621","si entre2",0);
 }else if((_estatus).equals("RECHAZADO")) { 
 // rejected quantities from the warehouse's own promo code
_cur_venta_rechazo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO, HVD_COSTO_TOT from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(subs._traealmacen(ba))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
_ivta_rechazo = BA.NumberToString(0);
_ttlarti_rechazado = BA.NumberToString(0);
if (_cur_venta_rechazo.getRowCount()>0) { 
for (_j = 0 ; _j <= _cur_venta_rechazo.getRowCount()-1 ; _j++) {
_cur_venta_rechazo.setPosition(_j);
 // unit price, formatted to two decimals
_pre_ttl = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_cur_venta_rechazo.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_cur_venta_rechazo.GetString("HVD_CANT")),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// This branch counts only rejected quantities, valued at the unit cost rounded to two decimals and
// held as a float.
_ttlarti_rechazado = BA.NumberToString(Double.parseDouble(_ttlarti_rechazado)+Double.parseDouble(_cur_venta_rechazo.GetString("HVD_RECHAZOCANT")));
_ivta_rechazo = BA.NumberToString(Double.parseDouble(_ivta_rechazo)+Double.parseDouble(_cur_venta_rechazo.GetString("HVD_RECHAZOCANT"))*_pre_ttl);
 }
 };
 // rejected boxes
_a = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
_ivta_c = BA.NumberToString(0);
_ttl_arti_c = BA.NumberToString(0);
if (_a.getRowCount()>0) { 
for (_j = 0 ; _j <= _a.getRowCount()-1 ; _j++) {
_a.setPosition(_j);
// Same two-decimal box price as the delivered branch, and also formatted without grouping so it
// parses back.
_pre_c = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_a.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_a.GetString("CANTC")),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
_cur_cajas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a.GetString("HVD_PROID")))}));
if (_cur_cajas.getRowCount()>0) { 
_cur_cajas.setPosition((int) (0));
 // rejected pieces converted to boxes
_cant_c = Double.parseDouble(_a.GetString("HVD_RECHAZOCANT"))/Double.parseDouble(_cur_cajas.GetString("CONVERSION"));
_ivta_c = BA.NumberToString(Double.parseDouble(_ivta_c)+_cant_c*_pre_c);
_ttl_arti_c = BA.NumberToString(Double.parseDouble(_ttl_arti_c)+Double.parseDouble(_a.GetString("HVD_RECHAZOCANT")));
 };
 }
 };
_prod_sin_promo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO"))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(subs._traealmacen(ba)))}));
_ivta_sp = BA.NumberToString(0);
_ttl_arti_sp = BA.NumberToString(0);
if (_prod_sin_promo.getRowCount()>0) { 
for (_j = 0 ; _j <= _prod_sin_promo.getRowCount()-1 ; _j++) {
_prod_sin_promo.setPosition(_j);
if ((_prod_sin_promo.GetString("HVD_PROID")).equals(_prod_sin_promo.GetString("HVD_CODPROMO")) == false) { 
if ((_prod_sin_promo.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_ivta_sp = BA.NumberToString(Double.parseDouble(_ivta_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_COSTO_TOT")));
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT")));
 }else {
_cur_precio = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prod_sin_promo.GetString("HVD_PROID")))}));
if (_cur_precio.getRowCount()>0) { 
_cur_precio.setPosition((int) (0));
// Each row is valued at the catalog price times the rejected quantity only.
_ivta_sp = BA.NumberToString(Double.parseDouble(_ivta_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT"))*Double.parseDouble(_cur_precio.GetString("CAT_GP_PRECIO")));
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT")));
 };
 };
 };
 }
 };
_pedido = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
_venta_pedido = BA.NumberToString(0);
_arti_pedido = BA.NumberToString(0);
if (_pedido.getRowCount()>0) { 
for (_j = 0 ; _j <= _pedido.getRowCount()-1 ; _j++) {
_pedido.setPosition(_j);
_arti_pedido = BA.NumberToString(Double.parseDouble(_arti_pedido)+Double.parseDouble(_pedido.GetString("PE_CANT")));
_venta_pedido = BA.NumberToString(Double.parseDouble(_venta_pedido)+Double.parseDouble(_pedido.GetString("PE_COSTO_TOT")));
 }
 };
// The same four sources as the delivered total, but built from rejected quantities.
_vt_p = Double.parseDouble(_ivta_rechazo)+Double.parseDouble(_ivta_c)+Double.parseDouble(_ivta_sp)+Double.parseDouble(_venta_pedido);
_arti_total = Double.parseDouble(_ttlarti_rechazado)+Double.parseDouble(_ttl_arti_c)+Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_arti_pedido);
anywheresoftware.b4a.keywords.Common.LogImpl("515466698","si entre",0);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+BA.NumberToString(_arti_total)+" Monto :"+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(BA.NumberToString(_vt_p))), (int) (0), (int) (2), (int) (2), anywheresoftware.b4a.keywords.Common.True)+"   "+_estatus));
 };
 }
 };
 };
return "";
}
}
