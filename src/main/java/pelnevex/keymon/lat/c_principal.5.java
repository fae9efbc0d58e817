package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * Screen class holding the views, cursors and request manager for loading a day's data from the
 * server and validating the route. Every field is allocated in _class_globals, so it must run
 * before any other method.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public dbrequestmanager _reqmanager = null;
public String _conectado = "";
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ButtonWrapper _trabajar = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _b = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _e = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f2 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f3 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f4 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cargar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _pendiente = null;
public byte[] _foto1 = null;
public String _usuario = "";
public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
public String _conn = "";
public anywheresoftware.b4a.objects.ButtonWrapper _subir = null;
public dbrequestmanager._dbcommand _cmd = null;
public int _tope = 0;
public int _count_clie = 0;
public String _fecha = "";
public double _drop = 0d;
public double _efectiva = 0d;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _l = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_aliquidar = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montosalida = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ctast = null;
public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
public String _cuantos = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_ruta = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_porvisitar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_mapa = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
public String _almacen = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
public String _listo1 = "";
public String _listo2 = "";
public String _listo3 = "";
public String _listo4 = "";
public String _listo5 = "";
public String _ejecutando = "";
public String _res = "";
public String _inve = "";
public String _cuantos_pedidosc = "";
public String _cuantos_pedido = "";
public String _cuantos_noventa = "";
public String _datos_iguales = "";
public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
public String _imei = "";
public anywheresoftware.b4a.objects.ButtonWrapper _inv = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montoe = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_clieprod = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresa = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public String _estatus = "";
public int[] _batterystatus = null;
public batteryutilities _bu = null;
public String _ruta_t = "";
public anywheresoftware.b4a.objects.collections.List _reqs = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ubicar_ru = null;
public String _cargo = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_tabulador = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_rutasp = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_rechazo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_check = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_rechazos = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_prod = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regreso = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_prod_prin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_venta_emp = null;
public anywheresoftware.b4a.objects.Timer _t8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_carga = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_carga = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_carga = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb_carga = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb_carga2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_carga2 = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.Serial _cmp20 = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public escposprinter _printer1 = null;
public boolean _impresoraconectada = false;
public int _errorimpresora = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _inventario = null;
public String _pasa_imp = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_imp_inventario = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
public boolean _printerisready = false;
public long _lastconnectionattempt = 0L;
public anywheresoftware.b4a.objects.ButtonWrapper _b_impresion_rec = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_visit = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_recha = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientes_visitados = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_numtickets = null;
/**
 * Starts a day load only when NOVENTA is empty or its first row is dated today or later. Otherwise
 * it only shows a message asking to close the previous day first.
 */
public String  _cargar_click() throws Exception{
boolean car;
_cp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from NOVENTA"));
if (_cp.getRowCount()>0) { 
_cp.setPosition((int) (0));
_fecha = _cp.GetString("NV_FECHA");
anywheresoftware.b4a.keywords.Common.LogImpl("514811142",_cp.GetString("NV_FECHA"),0);
// Only the part before the first space is used. It must split on "/" into at least three parts, or
// the indexing below throws.
String[] myarray = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_fecha);
anywheresoftware.b4a.keywords.Common.LogImpl("514811144",myarray[(int) (0)],0);
String[] partesFecha = anywheresoftware.b4a.keywords.Common.Regex.Split("/",myarray[(int) (0)]);
// DateTime formats are process-wide, so every later DateTime.Date call in the app also yields
// yyyyMMdd with no time part.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("");
// The stored date is reordered to yyyyMMdd so it can be compared with today's date
String fecha1 = partesFecha[(int) (2)]+partesFecha[(int) (0)]+partesFecha[(int) (1)];
anywheresoftware.b4a.keywords.Common.LogImpl("514811149",fecha1,0);
String fecha2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.LogImpl("514811151",fecha1+" , "+fecha2,0);
// Comparing yyyyMMdd strings as numbers follows calendar order, for example yyyy0102 < yyyy0110.
// Non-digit parts make parseDouble throw.
if (Double.parseDouble(fecha1)<Double.parseDouble(fecha2)) { 
car = anywheresoftware.b4a.keywords.Common.True;
 }else {
car = anywheresoftware.b4a.keywords.Common.False;
}
 }else {
car = anywheresoftware.b4a.keywords.Common.False;
}
// car is true only when older sales are still stored, so this branch runs for an empty NOVENTA or
// a current date.
if (anywheresoftware.b4a.keywords.Common.Not(car)) { 
_p_carga.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_carga.setWidth(_root.getWidth());
_p_carga.setHeight(_root.getHeight());
_l_carga2.setText(BA.ObjectToCharSequence("CARGANDO"));
_l_carga.setText(BA.ObjectToCharSequence("CARGANDO"));
_pb_carga.setProgress((int) (0));
_pb_carga2.setProgress((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("514811164","CUMPLE",0);
// The flags and the _reqs list are reset before any request is issued, so _reqs ends up naming
// only this load's jobs.
_ejecutando = BA.NumberToString(1);
_reqs.Initialize();
_tope = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("514811168","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server),anywheresoftware.b4a.keywords.Common.Colors.Red);
// The manager is re-initialized with the server currently set on the main page, so each load uses
// the latest address.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_IZCA2";
// Parameters are positional and must match the order expected by the server command
// insert_drop_rep_IZCA2. The array is built here, before the local tables below are emptied.
_cmd.Parameters = new Object[]{subs._dameusuariodedb(ba),_l_ruta.getText(),_almacen,_l_ctast.getText(),subs._traeentregados(ba).getObject(),subs._traerechazados(ba).getObject(),"CARGA",anywheresoftware.b4a.keywords.Common.Application.getVersionName()};
_reqmanager._executecommand(_cmd,"inst_drop");
// These tables are cleared on every load, whatever the route.
starter._skmt.ExecNonQuery("delete from kmt_info");
starter._skmt.ExecNonQuery("delete from cod_result");
starter._skmt.ExecNonQuery("delete from hist_gest");
starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
starter._skmt.ExecNonQuery("delete from telefonos");
starter._skmt.ExecNonQuery("delete from cat_gunaprod");
starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
// Route-dependent tables are cleared only when the route label reads "0". With any other route
// they are kept.
if ((_l_ruta.getText()).equals("0")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514811188","*********************  No hay ruta, BORRAMOS TODO",0);
starter._skmt.ExecNonQuery("delete from REPARTO");
starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
starter._skmt.ExecNonQuery("delete from NOVENTA");
starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("514811195","*********************  Hay ruta, NO BORRAMOS TODO",0);
}
// usuarioa must hold at least one row, since moving to position 0 of an empty cursor throws.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_cmd.Initialize();
_cmd.Name = "select_punteo_re_REPG_IZCA";
// The download queries take the route typed in _e_ruta, while the drop insert above used the
// _l_ruta label.
_cmd.Parameters = new Object[]{_e_ruta.getText(),_almacen,_almacen};
// The last argument names the job. The same string is added to _reqs right after, so the two must
// stay identical.
_reqmanager._executequery(_cmd,(int) (0),"punteo");
anywheresoftware.b4a.keywords.Common.LogImpl("514811207","Pedimos Punteo",0);
_reqs.Add((Object)("punteo"));
_cmd.Initialize();
_cmd.Name = "select_almacen_IZCA_re_REPG2";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"gunaprod");
anywheresoftware.b4a.keywords.Common.LogImpl("514811214","Pedimos gunaprod - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_almacen)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_e_ruta.getText()),0);
_reqs.Add((Object)("gunaprod"));
_cmd.Initialize();
_cmd.Name = "select_cliente_IZCA_re_REPG";
_cmd.Parameters = new Object[]{_e_ruta.getText(),_almacen,_almacen,_e_ruta.getText(),_almacen};
_reqmanager._executequery(_cmd,(int) (0),"kmt_datos");
anywheresoftware.b4a.keywords.Common.LogImpl("514811226","Pedimos kmt_datos",0);
_reqs.Add((Object)("kmt_datos"));
_cmd.Initialize();
_cmd.Name = "select_ventad2_IZCA_re_REPG";
_cmd.Parameters = new Object[]{_e_ruta.getText(),_almacen};
_reqmanager._executequery(_cmd,(int) (0),"hist_datos");
anywheresoftware.b4a.keywords.Common.LogImpl("514811233","Pedimos hist_datos",0);
_reqs.Add((Object)("hist_datos"));
_cmd.Initialize();
// coords_almacen and gunaprod3 are requested but not added to _reqs, so only four jobs are tracked
// there.
_cmd.Name = "select_coords_almacen_IZCA";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"coords_almacen");
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod3_IZCA";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"gunaprod3");
// COUNT(*) always returns exactly one row, so position 0 exists even for an empty table. After the
// route-"0" deletion this gives "0".
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
_d.setPosition((int) (0));
_cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
_d.Close();
// Hiding _cargar and _subir keeps a second load or upload from starting from this screen while the
// requests are pending.
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizarán los datos, este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
// The connectivity check comes after all requests were already sent. It only warns and does not
// cancel them.
if (anywheresoftware.b4a.keywords.Common.Not(_isconnectedtointernet())) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexión a Internet"),BA.ObjectToCharSequence("Revisa tu conexión"),ba);
 }
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("514811295","XXXX",0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar día no puedes tener venta del día anterior. Por favor haz FIN DIA e intenta nuevamente."),BA.ObjectToCharSequence("Atención"),ba);
 }
return "";
}
/**
 * Sets _b_check visibility from the first row of CHECADO_CHECK: shown for "0", hidden for "1". Any
 * other value, or an empty table, leaves it unchanged.
 */
public String  _checachek() throws Exception{
_b = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CHECADO FROM CHECADO_CHECK"));
if (_b.getRowCount()>0) { 
_b.setPosition((int) (0));
if ((_b.GetString("CHECADO")).equals(BA.NumberToString(0))) { 
_b_check.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if((_b.GetString("CHECADO")).equals(BA.NumberToString(1))) { 
_b_check.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
// The cursor is closed only when it had rows.
_b.Close();
 }
return "";
}
/**
 * Allocates every field. _batterystatus gets 11 slots, and cursors and buttons start as empty
 * wrappers until assigned.
 */
public String _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_reqmanager = new dbrequestmanager();
_conectado = "";
_t1 = new anywheresoftware.b4a.objects.Timer();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
_trabajar = new anywheresoftware.b4a.objects.ButtonWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_b = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_e = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
_cargar = new anywheresoftware.b4a.objects.ButtonWrapper();
_pendiente = new anywheresoftware.b4a.objects.ButtonWrapper();
_foto1 = new byte[(int) (0)];
_usuario = "";
_connecta = new anywheresoftware.b4a.objects.ButtonWrapper();
_conn = "";
_subir = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd = new dbrequestmanager._dbcommand();
_tope = 0;
_count_clie = 0;
_fecha = "";
_drop = 0;
_efectiva = 0;
_l = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_l_aliquidar = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cuantosc = new anywheresoftware.b4a.objects.LabelWrapper();
_l_montosalida = new anywheresoftware.b4a.objects.LabelWrapper();
_l_ctast = new anywheresoftware.b4a.objects.LabelWrapper();
_busca = new anywheresoftware.b4a.objects.ButtonWrapper();
_cuantos = "";
_l_cuantosn = new anywheresoftware.b4a.objects.LabelWrapper();
_e_ruta = new anywheresoftware.b4a.objects.EditTextWrapper();
_l_porvisitar = new anywheresoftware.b4a.objects.LabelWrapper();
_b_mapa = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_ruta = new anywheresoftware.b4a.objects.LabelWrapper();
_almacen = "";
_img2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_listo1 = "";
_listo2 = "";
_listo3 = "";
_listo4 = "";
_listo5 = "";
_ejecutando = "";
_res = "";
_inve = "";
_cuantos_pedidosc = "";
_cuantos_pedido = "";
_cuantos_noventa = "";
_datos_iguales = "";
_p = new anywheresoftware.b4a.phone.Phone.PhoneId();
_imei = "";
_inv = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_montoe = new anywheresoftware.b4a.objects.LabelWrapper();
_b_clieprod = new anywheresoftware.b4a.objects.ButtonWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_b_regresa = new anywheresoftware.b4a.objects.ButtonWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_estatus = "";
_batterystatus = new int[(int) (11)];
_bu = new batteryutilities();
_ruta_t = "";
_reqs = new anywheresoftware.b4a.objects.collections.List();
_btn_ubicar_ru = new anywheresoftware.b4a.objects.ButtonWrapper();
_cargo = "";
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_ime = new anywheresoftware.b4a.objects.IME();
_b_tabulador = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_rutasp = new anywheresoftware.b4a.objects.LabelWrapper();
_l_rechazo = new anywheresoftware.b4a.objects.LabelWrapper();
_label9 = new anywheresoftware.b4a.objects.LabelWrapper();
_cp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_b_check = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_rechazos = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_prod = new anywheresoftware.b4a.objects.PanelWrapper();
_b_regreso = new anywheresoftware.b4a.objects.ButtonWrapper();
_lv_prod_prin = new anywheresoftware.b4a.objects.ListViewWrapper();
_b_venta_emp = new anywheresoftware.b4a.objects.ButtonWrapper();
_t8 = new anywheresoftware.b4a.objects.Timer();
_b_carga = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_carga = new anywheresoftware.b4a.objects.PanelWrapper();
_l_carga = new anywheresoftware.b4a.objects.LabelWrapper();
_pb_carga = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_pb_carga2 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_l_carga2 = new anywheresoftware.b4a.objects.LabelWrapper();
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_cmp20 = new anywheresoftware.b4a.objects.Serial();
_printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tamano = 0;
_espacio = 0;
_blanco = "";
_printer1 = new escposprinter();
_impresoraconectada = false;
_errorimpresora = 0;
_inventario = new anywheresoftware.b4a.objects.ImageViewWrapper();
_pasa_imp = "";
_b_imp_inventario = new anywheresoftware.b4a.objects.ButtonWrapper();
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_printerisready = false;
_lastconnectionattempt = 0L;
_b_impresion_rec = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_clientes_visit = new anywheresoftware.b4a.objects.LabelWrapper();
_l_clientes_recha = new anywheresoftware.b4a.objects.LabelWrapper();
_l_clientes_visitados = new anywheresoftware.b4a.objects.LabelWrapper();
_l_numtickets = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Validates the typed route against the server. An empty route does nothing beyond the optional
 * connectivity warning.
 */
public String  _connecta_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("515073281","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server),anywheresoftware.b4a.keywords.Common.Colors.Red);
// The warning does not stop the method, so requests are still sent without a connection.
if (anywheresoftware.b4a.keywords.Common.Not(_isconnectedtointernet())) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexión a conexión a Internet"),BA.ObjectToCharSequence("Revisa tu conexión"),ba);
 }
if (!(_e_ruta.getText()).equals("")) { 
_imei = "";
_conn = "1";
_ime.HideKeyboard(ba);
// A fresh command object is created for each request here, unlike _cargar_click, which
// reinitializes one shared _cmd.
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_version_IZCA";
_reqmanager._executequery(_cmd,(int) (0),"version");
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_ruta_re_REPG_IZCA2";
// Order is almacen, route, usuario. _usuario holds whatever was last assigned, and _cargar_click
// sets it from usuarioa.
_cmd.Parameters = new Object[]{_almacen,_e_ruta.getText(),_usuario};
anywheresoftware.b4a.keywords.Common.LogImpl("515073296",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_almacen)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_e_ruta.getText())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_usuario),0);
_reqmanager._executequery(_cmd,(int) (0),"ruta");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexión."),anywheresoftware.b4a.keywords.Common.True);
// Delete-then-insert keeps RUTAA at a single row holding the latest typed route.
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_e_ruta.getText()}));
// The main page receives the same route so both places agree after a connect.
b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
 }
return "";
}
}
