/*
 * Drives the route's main page: b4xpage_created loads the layout and sends the first server query,
 * b4xpage_appear recomputes every dashboard figure from the local tables and copies the results to
 * the main page, and the click handlers start the day load, the upload, the close-of-day wipe and
 * two ticket printouts. Server traffic goes through _reqmanager, whose answers all come back to
 * _jobdone. _jobdone picks a block by each result's Tag, writes the rows into local tables and,
 * once the needed _listo flags are "1", calls b4xpage_appear again to refresh the screen. The
 * _reqs list holds the tags a day load still awaits; whenever it is empty after a job, _jobdone
 * makes sure CHECADO_CHECK has a row, which _checachek turns into the visibility of the checklist
 * button. Printing goes through _printer1, whose connection result reaches _printer1_connected and
 * sets _impresoraconectada, which the two resumable print routines poll with Sleep.
 */
package pelnevex.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * Main page (Principal). It shows the day's route dashboard from the local database
 * starter._skmt, loads a day's data sets from the server into it (tracked through the _reqs list
 * and the _listo flags), uploads what is pending and prints the day's tickets. Every field is
 * allocated in _class_globals, so it must run before any other method.
 *
 * The cursor fields _c, _d, _b and _f are reused for one query after another inside _envioinfo.
 * Each is reassigned without regard to its previous contents.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the table that maps sub names to methods is built by reflection
     * only for the first instance, and later instances pass the cached table into their own BA
     * instead of loading it again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, when ba is still null. A later call skips that step
     * but still runs _class_globals, which replaces every field with a freshly allocated object,
     * so any state held in the fields is lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_principal");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is found and invoked by reflection. Otherwise the BA raises
        // it as the class_globals sub through the table loaded above; in both cases the fields are
        // allocated before the method returns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", pelnevex.keymon.lat.c_principal.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public pelnevex.keymon.lat.dbrequestmanager _reqmanager = null;
public String _conectado = "";
/**
 * One-shot timer: its tick sends the three count queries whose answers _jobdone compares with
 * _cuantos_pedido, _cuantos_noventa and _cuantos_pedidosc, and then disables the timer again.
 */
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ButtonWrapper _trabajar = null;
/**
 * Scratch cursor reloaded by most methods: appear, _b_clieprod_click, the day-load handlers,
 * _subir_click, _jobdone and both print routines each put their own query into it.
 */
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
/**
 * User name read from the first row of usuarioa by appear, the day-load handlers, _subir_click and
 * the summary print; _connecta_click sends it as the third parameter of the route check.
 */
public String _usuario = "";
public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
/**
 * Set to "1" by _connecta_click. The ruta block of _jobdone shows the server-connection toast only
 * while it holds "1".
 */
public String _conn = "";
public anywheresoftware.b4a.objects.ButtonWrapper _subir = null;
/**
 * Shared request object. Every sender calls Initialize and then sets Name and Parameters before
 * passing it to _reqmanager, so values from the previous request never carry over.
 */
public pelnevex.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
public int _tope = 0;
public int _count_clie = 0;
/**
 * Holds today's date as MM/dd/yyyy after created and appear, but both day-load handlers overwrite
 * it with the first NOVENTA row's NV_FECHA while checking for an earlier day.
 */
public String _fecha = "";
public double _drop = 0;
public double _efectiva = 0;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _l = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_aliquidar = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montosalida = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ctast = null;
public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
/**
 * Row count kept as the text the cursor returns. appear and created compare it with "0" to choose
 * between a zeroed dashboard and the computed one.
 */
public String _cuantos = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_ruta = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_porvisitar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_mapa = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
/**
 * Warehouse id from CAT_ALMACEN, or "0" when that table is empty. It is a parameter of nearly
 * every server request and appear also copies it to the main page.
 */
public String _almacen = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
/**
 * Completion flags of the day load, "0" or "1": _listo1 is set by the kmt_datos answer, _listo2 by
 * gunaprod and gunaprod3, _listo3 by hist_datos and detallepaq, _listo4 by gunaprodp. appear
 * resets all five to "0" when no load is running.
 */
public String _listo1 = "";
public String _listo2 = "";
public String _listo3 = "";
public String _listo4 = "";
public String _listo5 = "";
/**
 * Is "1" from page creation and from the start of a day load until a _jobdone block finishes the
 * load and sets it to "0". appear resets the listo flags only while it holds "0".
 */
public String _ejecutando = "";
public String _res = "";
/**
 * Extra completion flag checked by the gunaprodp and detallepaq blocks of _jobdone; appear resets
 * it to "0" together with the listo flags.
 */
public String _inve = "";
/**
 * Local counts that _jobdone compares, as text, with the counts the server returns under
 * valida_pedidoc, valida_pedido and valida_noventa. _cuantos_noventa is refreshed from NOVENTA by
 * the day load and by _envioinfo.
 */
public String _cuantos_pedidosc = "";
public String _cuantos_pedido = "";
public String _cuantos_noventa = "";
/**
 * Set to "ok" whenever one of the valida_ answers matches its local count.
 */
public String _datos_iguales = "";
public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
public String _imei = "";
public anywheresoftware.b4a.objects.ButtonWrapper _inv = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montoe = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_clieprod = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresa = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Status text of the client row being built in _b_clieprod_click: ENTREGADO, RECHAZADO or SIN
 * ESTATUS.
 */
public String _estatus = "";
/**
 * appear replaces this array with the one _bu returns. Only element 0 is used, and it is copied to
 * the main page's _batt.
 */
public int[] _batterystatus = null;
public pelnevex.keymon.lat.batteryutilities _bu = null;
/**
 * Route read from RUTAA in appear, "0" when the table is empty, and copied to the main page as
 * _rutapreventa.
 */
public String _ruta_t = "";
/**
 * Tags of the day-load requests still awaited. _jobdone removes a tag when its answer arrives and,
 * whenever the list is empty after a job, makes sure CHECADO_CHECK has a row.
 */
public anywheresoftware.b4a.objects.collections.List _reqs = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ubicar_ru = null;
/**
 * Set to "2" only when _cargar____click sends its second batch of requests.
 */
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
/**
 * Armed for 20 seconds after every kmt_datos answer. Its tick asks the server for the CONTEO_DATOS
 * counts and disables the timer, so it fires once per answer.
 */
public anywheresoftware.b4a.objects.Timer _t8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_carga = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_carga = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_carga = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb_carga = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb_carga2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_carga2 = null;
/**
 * Bluetooth adapter control, initialized in created with the event prefix BlueTeeth.
 */
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * Serial port used by _startprinter. It is initialized with prefix Printer, so its connection
 * result arrives in _printer_connected.
 */
public anywheresoftware.b4a.objects.Serial _cmp20 = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
/**
 * ESC/POS printer wrapper used by both print routines. appear initializes it with prefix Printer1,
 * so its events reach _printer1_connected and _printer1_error.
 */
public pelnevex.keymon.lat.escposprinter _printer1 = null;
/**
 * Set true by _printer1_connected on success. The print routines poll it once a second, force it
 * true after a fixed number of ticks, and clear it to false when their wait ends.
 */
public boolean _impresoraconectada = false;
/**
 * Consecutive connection failures of _printer1; the second one clears the stored printer address
 * and restarts the count.
 */
public int _errorimpresora = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _inventario = null;
/**
 * Set to "1" when the serial printer reports a connection.
 */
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

/**
 * Closes the load panel when both labels read LISTO. _jobdone sets those labels only when the
 * server's CONTEO_DATOS counts equal the local client count and sale-line count. In any other
 * state the load is treated as failed and the user is told to load the day again.
 */
public String _b_carga_click() throws Exception{
if ((_l_carga.getText()).equals("LISTO") && (_l_carga2.getText()).equals("LISTO")) { 
_p_carga.setVisible(__c.False);
 }else {
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// NOVENTA holds the visits recorded on the device, so its row count decides whether the partly
// loaded data is deleted or kept.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM NOVENTA"));
 // nothing pending in NOVENTA: wipe the loaded day's data so it can be loaded again
if (_cur.getRowCount()==0) { 
_p_carga.setVisible(__c.False);
_e_ruta.setText(BA.ObjectToCharSequence(""));
starter._skmt.ExecNonQuery("delete from PICK_CIEGO");
starter._skmt.ExecNonQuery("delete from pedido_cliente");
starter._skmt.ExecNonQuery("delete from PAGARES");
starter._skmt.ExecNonQuery("delete from CHECADO_CHECK");
starter._skmt.ExecNonQuery("delete from CHECKLIST2");
starter._skmt.ExecNonQuery("delete from pedido");
starter._skmt.ExecNonQuery("delete from noventa");
starter._skmt.ExecNonQuery("delete from clie_act");
starter._skmt.ExecNonQuery("delete from kmt_info");
starter._skmt.ExecNonQuery("delete from cat_gunaprod");
starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
starter._skmt.ExecNonQuery("delete from REPARTO");
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_MONEDAS");
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_BILLETES");
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
starter._skmt.ExecNonQuery("DELETE FROM ABONOS");
starter._skmt.ExecNonQuery("DELETE FROM BLOCKENVIO");
// With kmt_info emptied, appear finds _cuantos equal to "0" and fills every dashboard label with
// zero.
_b4xpage_appear();
__c.MsgboxAsync(BA.ObjectToCharSequence("No se cargo bien la informacion, favor de cargar día nuevamente"),BA.ObjectToCharSequence("Atención"),ba);
}else {
// With visits recorded nothing is deleted, so the partial load stays on the device; only the
// message is shown and the panel hidden.
__c.MsgboxAsync(BA.ObjectToCharSequence("No se cargo bien la informacion, favor de cargar día nuevamente"),BA.ObjectToCharSequence("Atención"),ba);
_p_carga.setVisible(__c.False);
}	;
_cur.Close();
 };
return "";
}
/**
 * Opens the checklist page. Its completion is read back from CHECADO_CHECK by _checachek on the
 * next appear.
 */
public String _b_check_click() throws Exception{
b4xpages._showpage(ba, "checklist");
return "";
}

// Shows the visited clients with their article count and amount per status.
public String  _b_clieprod_click() throws Exception{
// Each row of the list adds up four sources per client: piece lines under the warehouse's own
// promo code, box lines, piece lines under other promo codes, and PEDIDO orders. Delivered and
// rejected clients use different formulas for the first three parts.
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
// The checklist button is visible while CHECADO_CHECK holds 0. Like the map, search and clients
// buttons, this one refuses to open anything until it is hidden.
if (_b_check.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),BA.ObjectToCharSequence("Atención"),ba);
 }else {
_busca.setVisible(anywheresoftware.b4a.keywords.Common.True);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_trabajar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_b_clieprod.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The panel is sized to the root view and brought to the front so it covers the dashboard, and
// _b_regresa is moved to the panel's bottom edge.
_panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel1.BringToFront();
_panel1.setWidth(_root.getWidth());
_panel1.setHeight(_root.getHeight());
_b_regresa.setTop((int) (_panel1.getHeight()-_b_regresa.getHeight()));
_btn_ubicar_ru.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The counts come from kmt_info.gestion, which appear sets to 2 for clients with an ENTREGA record
// in NOVENTA and to 3 for clients with any other motive.
_cur_visit = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as visit from kmt_info WHERE gestion = 2"));
_cur_visit.setPosition((int) (0));
_l_clientes_visit.setText(BA.ObjectToCharSequence(_cur_visit.GetInt("visit")));
_cur_rechazo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as rechazo from kmt_info WHERE gestion = 3"));
_cur_rechazo.setPosition((int) (0));
_l_clientes_recha.setText(BA.ObjectToCharSequence(_cur_rechazo.GetInt("rechazo")));
// The visited total is the sum of both counts, e.g. 7 delivered and 2 rejected show 9.
_l_clientes_visitados.setText(BA.ObjectToCharSequence(_cur_rechazo.GetInt("rechazo")+_cur_visit.GetInt("visit")));
// Clients still at gestion 0 are left out, and the rows follow the HORAENT column.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from kmt_info WHERE gestion <> 0 order by HORAENT"));
subs._setdivider(ba,_listview1,anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (2));
_listview1.Clear();
// The two-line layout's labels are shared by every row of the list, so styling them once before
// adding items styles every row.
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = _listview1.getTwoLinesLayout().Label;
_lbl.setTextSize((float) (16));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl2 = _listview1.getTwoLinesLayout().SecondLabel;
_lbl2.setTextSize((float) (16));
_lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_c.getRowCount()>0) { 
for (_reng = 0 ; _reng <= _c.getRowCount()-1 ; _reng++) {
_c.setPosition(_reng);
// gestion is compared as text. A non-zero value other than 2 or 3 gets SIN ESTATUS and, since only
// the two branches below add rows, no row at all.
if ((_c.GetString("gestion")).equals("2")) { 
_estatus = "ENTREGADO";
anywheresoftware.b4a.keywords.Common.LogImpl("515466537","entrega",0);
 }else if((_c.GetString("gestion")).equals("3")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("515466539","no entrega",0);
_estatus = "RECHAZADO";
 }else {
_estatus = "SIN ESTATUS";
 };
if ((_estatus).equals("ENTREGADO")) { 
 // sales from the warehouse's own promo code
_cur_venta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(subs._traealmacen(ba))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CAT_CL_CODIGO")))}));
// Totals are kept as strings and re-parsed on every addition, each starting at "0", so a client
// with no lines of a kind adds zero for that part.
_ivta = BA.NumberToString(0);
_ttlarti = BA.NumberToString(0);
if (_cur_venta.getRowCount()>0) { 
for (_j = 0 ; _j <= _cur_venta.getRowCount()-1 ; _j++) {
_cur_venta.setPosition(_j);
// Articles count delivered pieces: ordered pieces minus rejected pieces, with a missing rejected
// quantity read as 0 through IFNULL.
_ttlarti = BA.NumberToString(Double.parseDouble(_ttlarti)+(Double.parseDouble(_cur_venta.GetString("HVD_CANT"))-Double.parseDouble(_cur_venta.GetString("HVD_RECHAZOCANT"))));
// The amount prices the delivered pieces at the line's own unit cost, HVD_COSTO_TOT divided by
// HVD_CANT. E.g. 10 pieces costing 50 with 2 rejected give 8 articles and 8 × 5 = 40.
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
// The box conversion comes from the local product catalogue; a product missing there adds neither
// amount nor articles for that line.
_cur_cajas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a.GetString("HVD_PROID")))}));
if (_cur_cajas.getRowCount()>0) { 
_cur_cajas.setPosition((int) (0));
 // boxes sold minus rejected pieces converted to boxes
_cant_c = Double.parseDouble(_a.GetString("CANTC"))-Double.parseDouble(_a.GetString("HVD_RECHAZOCANT"))/Double.parseDouble(_cur_cajas.GetString("CONVERSION"));
// E.g. CANTC 4 boxes, 6 rejected pieces and CONVERSION 12 give 4 − 0.5 = 3.5 boxes times the box
// price. Articles still count pieces, HVD_CANT minus the rejected pieces.
_ivta_c = BA.NumberToString(Double.parseDouble(_ivta_c)+_cant_c*_pre_c);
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
// Rows whose HVD_PROID equals their HVD_CODPROMO add nothing to either total.
if ((_prod_sin_promo.GetString("HVD_PROID")).equals(_prod_sin_promo.GetString("HVD_CODPROMO")) == false) { 
// A line with HVD_RECHAZO "0" adds its full cost and quantity. A rejected line instead prices the
// remaining pieces at the catalogue CAT_GP_PRECIO, e.g. 6 of 10 pieces left at 2.5 add 15.
if ((_prod_sin_promo.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_ivta_sp = BA.NumberToString(Double.parseDouble(_ivta_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_COSTO_TOT")));
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_CANT")));
 }else {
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
// Orders taken at this client add their stored cost and quantity unchanged; IFNULL turns missing
// values into 0.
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
// The client's amount and articles are the sums of the four parts computed above.
_vt_p = Double.parseDouble(_ivta)+Double.parseDouble(_ivta_c)+Double.parseDouble(_ivta_sp)+Double.parseDouble(_venta_pedido);
_arti_total = Double.parseDouble(_ttlarti)+Double.parseDouble(_ttl_arti_c)+Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_arti_pedido);
// The amount is shown with two decimals and thousands grouping, e.g. 1234.5 as 1,234.50 where the
// locale groups with commas.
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
_ttlarti_rechazado = BA.NumberToString(Double.parseDouble(_ttlarti_rechazado)+Double.parseDouble(_cur_venta_rechazo.GetString("HVD_RECHAZOCANT")));
// Rejected amount uses the rounded unit price: e.g. cost 50 for 10 pieces gives 5.00, and 3
// rejected pieces add 15.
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
_pre_c = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_a.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_a.GetString("CANTC")),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
_cur_cajas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a.GetString("HVD_PROID")))}));
if (_cur_cajas.getRowCount()>0) { 
_cur_cajas.setPosition((int) (0));
 // rejected pieces converted to boxes
_cant_c = Double.parseDouble(_a.GetString("HVD_RECHAZOCANT"))/Double.parseDouble(_cur_cajas.GetString("CONVERSION"));
// For a rejected client the box amount covers only the rejected pieces, e.g. 6 pieces at
// CONVERSION 12 are 0.5 boxes times the box price.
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
// A line flagged as not rejected adds its rejected quantity to the article count but nothing to
// the amount.
if ((_prod_sin_promo.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_ttl_arti_sp = BA.NumberToString(Double.parseDouble(_ttl_arti_sp)+Double.parseDouble(_prod_sin_promo.GetString("HVD_RECHAZOCANT")));
 }else {
_cur_precio = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prod_sin_promo.GetString("HVD_PROID")))}));
if (_cur_precio.getRowCount()>0) { 
_cur_precio.setPosition((int) (0));
// A rejected line adds its rejected pieces at the catalogue price CAT_GP_PRECIO.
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
// Orders taken at this client are added to the rejected client's figures the same way as for
// delivered clients.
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
// Closes the visited-clients panel opened by _b_clieprod_click
public String _b_regresa_click() throws Exception{
// Only hides the panel; the list keeps its rows until the next _b_clieprod_click clears and
// refills it.
_panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}

    /**
     * Runs when the page appears and again each time a day load completes. The steps depend on
     * each other in order: visit status in kmt_info is first reconciled from NOVENTA, then the
     * route and count labels are filled, the REPARTO lines are copied into RECHAZOS and VENTAS,
     * the amount labels are recomputed, and finally the label texts are copied to the main page
     * and the request manager and printer are re-initialized.
     */
    public String _b4xpage_appear() throws Exception {
        _c = new SQL.CursorWrapper();
        // When the client stored in CUENTAA has an ENTREGA record, its other NOVENTA records are
        // deleted, leaving that client with only the delivery outcome.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT * FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA' AND NV_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                .getRowCount() > 0) {
            starter._skmt.ExecNonQuery("delete from NOVENTA where NV_MOTIVO <> 'ENTREGA' AND NV_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
        }
        _c = new SQL.CursorWrapper();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT * FROM NOVENTA"))).getRowCount() > 0) {
            // Any NOVENTA rows at all start the status refresh: clients with an ENTREGA record get
            // gestion 2.
            starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA')");
        }
        _c = new SQL.CursorWrapper();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"))).getRowCount() > 0) {
            // Clients with any other motive get gestion 3. This update runs after the previous
            // one, so a client holding both kinds of record ends at 3 unless the CUENTAA cleanup
            // above removed the other records.
            starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO <> 'ENTREGA')");
        }
        // The checklist button is hidden first, and _checachek shows it again only when
        // CHECADO_CHECK holds 0, so an empty table leaves it hidden.
        _b_check.setVisible(false);
        _checachek();
        subs._centrapanel(ba, _p_principal, _root.getWidth());
        // created sets _ejecutando to 1 and _jobdone sets it to 0 only after calling this method,
        // so the flags are kept through the load and reset on the next appear after it.
        if (_ejecutando.equals(BA.NumberToString(0))) {
            _listo1 = BA.NumberToString(0);
            _listo2 = BA.NumberToString(0);
            _listo3 = BA.NumberToString(0);
            _listo4 = BA.NumberToString(0);
            _listo5 = BA.NumberToString(0);
            _inve = BA.NumberToString(0);
            _img2.setVisible(false);
        }
        // The route label starts at 0 and takes the first RUTAA row when there is one.
        _l_ruta.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
        if ((_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select rutaa from rutaa"))).getRowCount() > 0) {
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("RUTAA")));
        }
        _f.Close();
        // A route of 0 means none is loaded, so the served-route list and the ticket count show 0
        // too.
        if (_l_ruta.getText().equals(BA.NumberToString(0))) {
            _l_ruta.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_rutasp.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_numtickets.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
        } else {
            // Comma-separated list of the routes being served
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select distinct CAT_CL_RUTA from kmt_info WHERE CAT_CL_RUTA <> 1000 order by CAT_CL_RUTA"));
            _l_rutasp.setText(BA.ObjectToCharSequence(""));
            // Joins the routes with ", ", e.g. routes 5 and 12 give "5, 12"; the query leaves out
            // rows whose CAT_CL_RUTA is 1000.
            int last = _f.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                _f.setPosition(i);
                if (i == 0) {
                    _l_rutasp.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
                } else {
                    _l_rutasp.setText(BA.ObjectToCharSequence(_l_rutasp.getText() + ", " + _f.GetString("CAT_CL_RUTA")));
                }
            }
            _f.Close();
            // Counts distinct ticket numbers over all stored sale lines.
            SQL.CursorWrapper cursorTickets = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select COUNT(distinct HVD_NUM_TICKET) AS TICKET from HIST_VENTAS"));
            cursorTickets.setPosition(0);
            _l_numtickets.setText(BA.ObjectToCharSequence(Integer.valueOf(cursorTickets.GetInt("TICKET"))));
        }
        // DateTime.Date formats with the last format set globally, and the load and print handlers
        // change it, so it is set again here before _fecha is built.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("Select count(*) as CUANTOS from kmt_info"))).setPosition(0);
        if (_b.getRowCount() > 0) {
            _cuantos = _b.GetString("CUANTOS");
        }
        (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        _b.Close();
        (_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        _cargar.setVisible(false);
        _subir.setVisible(false);
        _connecta.setVisible(true);
        // An empty kmt_info zeroes every amount label and both money fields; only the two visit
        // counts are read from the database.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosc.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosn.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _drop = 0.0;
            _l_montosalida.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _efectiva = 0.0;
            _l_montoe.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_ctast.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_d.getRowCount() > 0) {
                _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            }
            _l_porvisitar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_e.getRowCount() > 0) {
                _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            }
            _d.Close();
            _e.Close();
        } else {
            // All these cursors are read from position 0; SUM over no rows still returns one row,
            // holding NULL.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_DIA  from hist_ventas where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_ESTATUS = 1 "));
            _f1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_TOTAL_DIA from hist_ventas2 where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_RECHAZO = 0"));
            _f2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(REP_COSTO_TOT) as MONTO_REC_DIA FROM REPARTO where REP_cliente in (Select cat_cl_codigo from kmt_info)"));
            // _b counts clients with a non-ENTREGA record and _l clients with an ENTREGA record,
            // each client once; one fixed client code is left out of both.
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CUANTOS from noventa where nv_motivo <> 'ENTREGA' and NV_CLIENTE <> 63403"));
            _l = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CLIENTES_DIA from noventa where nv_motivo = 'ENTREGA' and NV_CLIENTE <> 63403"));
            _f2.setPosition(0);
            _c.setPosition(0);
            _b.setPosition(0);
            _l.setPosition(0);
            _f1.setPosition(0);
            _l_aliquidar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_f1.getRowCount() > 0) {
                // This value is replaced further down by the sum of the delivered and sold amounts
                // that subs returns.
                _l_aliquidar.setText(BA.ObjectToCharSequence(_to_number_vb(_f1.GetString("MONTO_TOTAL_DIA"))));
            }
            _l_montoe.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosc.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_l.getRowCount() > 0) {
                _l_cuantosc.setText(BA.ObjectToCharSequence(_l.GetString("CLIENTES_DIA")));
            }
            _l_cuantosn.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_b.getRowCount() > 0) {
                _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            }
            // MONTO_TOTAL_DIA is NULL when no matching HIST_VENTAS2 line exists, and the label
            // then keeps its previous text. Otherwise it is rounded to two decimals, e.g. 1234.567
            // becomes 1234.57.
            if (_f1.GetString("MONTO_TOTAL_DIA") != null) {
                _l_montosalida.setText(BA.ObjectToCharSequence(Double.valueOf(Common.Round2(Double.parseDouble(_f1.GetString("MONTO_TOTAL_DIA")),
                        2))));
            }
            _l_ctast.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_d.getRowCount() > 0) {
                _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            }
            _l_porvisitar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_e.getRowCount() > 0) {
                _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            }
            _c.Close();
            _b.Close();
            _f1.Close();
            _f2.Close();
            _l.Close();
            _d.Close();
            _e.Close();
        }
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"))).setPosition(0);
        // Falls back to "0" when CAT_ALMACEN is empty; the main page receives the same value.
        _almacen = BA.NumberToString(0);
        if (_c.getRowCount() > 0) {
            _almacen = _c.GetString("ID_ALMACEN");
        }
        b4xpages._mainpage(ba)._almacen = _almacen;
        _c.Close();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HGDATE, HGLAT, HGLON from HIST_GPS"))).getRowCount() > 0) {
            int last = _c.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                _c.setPosition(i);
                (_cmd = new dbrequestmanager._dbcommand()).Initialize();
                _cmd.Name = "insert_gps_actual_REP";
                _cmd.Parameters = new Object[]{_c.GetString("hgdate"), _c.GetString("hglat"), _c.GetString("hglon"),
                        _usuario};
            }
        }
        // Only element 0 of the returned array reaches the main page.
        _bu._initialize(ba);
        _batterystatus = _bu._getbatteryinformation();
        b4xpages._mainpage(ba)._batt = _batterystatus[0];
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
        _usuario = _c.GetString("USUARIO");
        _c.Close();
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select RUTAA from RUTAA"))).setPosition(0);
        // Route for the main page, "0" when RUTAA is empty.
        _ruta_t = BA.NumberToString(0);
        if (_c.getRowCount() > 0) {
            _ruta_t = _c.GetString("RUTAA");
        }
        b4xpages._mainpage(ba)._rutapreventa = _ruta_t;
        _c.Close();
        // Emptied on every appear, including the refresh _jobdone runs when a load completes.
        _reqs.Initialize();
        // Copy rejected delivery lines into RECHAZOS
        SQL.CursorWrapper rechazoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"1\" and REP_CANT > 0"));
        if (rechazoCursor.getRowCount() > 0) {
            // RECHAZOS is cleared only when rejected lines exist, so with none its previous
            // contents stay.
            starter._skmt.ExecNonQuery("delete from RECHAZOS");
            int last = rechazoCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoCursor.setPosition(i);
                // Each cursor row runs an INSERT ... SELECT keyed on client, original client and
                // product, copying the REPARTO rows that match the key and the same rejection
                // filters.
                starter._skmt.ExecNonQuery2("insert into RECHAZOS(R_FECHA, R_CLIENTE, R_CLI_ORIG, R_PRODID, R_CANT, R_RECHAZO, R_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '1' and REP_CANT > 0",
                        Common.ArrayToList(new String[]{
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_CLI_ORIG")),
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_PRODID"))}));
            }
        }
        // Copy delivered lines into VENTAS
        SQL.CursorWrapper ventaCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"0\" and REP_CANT > 0"));
        if (ventaCursor.getRowCount() > 0) {
            // VENTAS follows the same rule as RECHAZOS: it is cleared and refilled only when
            // delivered lines exist.
            starter._skmt.ExecNonQuery("delete from VENTAS");
            int last = ventaCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                ventaCursor.setPosition(i);
                starter._skmt.ExecNonQuery2("insert into VENTAS(V_FECHA, V_CLIENTE, V_CLI_ORIG, V_PRODID, V_CANT, V_RECHAZO, V_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '0' and REP_CANT > 0",
                        Common.ArrayToList(new String[]{
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_CLIENTE")),
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_CLI_ORIG")),
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_PRODID"))}));
            }
        }
        starter._envia_ultima_gps();
        // The amount to settle is the delivered amount plus the sold amount, both read from the
        // monto key of the maps subs returns; it overwrites the label set earlier from
        // MONTO_TOTAL_DIA.
        Map entregados = subs._traeentregados(ba);
        subs._traerechazados(ba);
        Map vendidos = subs._traevendidos(ba);
        _l_aliquidar.setText(BA.ObjectToCharSequence(Double.valueOf(BA.ObjectToNumber(entregados.Get("monto"))
                + BA.ObjectToNumber(vendidos.Get("monto")))));
        // Lines without rejected quantity are not rejected
        SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT ifnull(HVD_RECHAZOCANT,0), HVD_RECHAZO, CONSECUTIVO FROM HIST_VENTAS"));
        if (histCursor.getRowCount() > 0) {
            int last = histCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                histCursor.setPosition(i);
                // HVD_RECHAZO is reset to '0' on every line with no rejected quantity, so the
                // rejected-amount queries below only see lines with an actual rejection.
                starter._skmt.ExecNonQuery2("Update HIST_VENTAS set HVD_RECHAZO = '0'  WHERE CONSECUTIVO = ? and (HVD_RECHAZOCANT = 0 OR HVD_RECHAZOCANT IS NULL)",
                        Common.ArrayToList(new String[]{histCursor.GetString("CONSECUTIVO")}));
            }
        }
        histCursor.Close();
        // Rejected amount, pieces, net of re-ordered quantity
        SQL.CursorWrapper rechazoPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' ORDER BY HVD_PROID "));
        String montoRechazoPiezas = BA.NumberToString(0);
        if (rechazoPiezasCursor.getRowCount() > 0) {
            int last = rechazoPiezasCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoPiezasCursor.setPosition(i);
                // Quantities re-ordered in PEDIDO for the same original client, product and
                // CONSECUTIVO are subtracted from the rejected pieces.
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("CONSECUTIVO"))}));
                String pedidoCant;
                if (pedidoCursor.getRowCount() > 0) {
                    pedidoCursor.setPosition(0);
                    pedidoCant = pedidoCursor.GetString("PE_CANT");
                } else {
                    pedidoCant = BA.NumberToString(0);
                }
                Common.LogImpl("514352641", rechazoPiezasCursor.GetString("HVD_RECHAZOCANT") + " - " + pedidoCant, 0);
                // Unit cost times net rejected pieces: e.g. cost 120 for 12 pieces, 5 rejected and
                // 2 re-ordered add 10 × 3 = 30.
                montoRechazoPiezas = BA.NumberToString(Double.parseDouble(montoRechazoPiezas) + Double.parseDouble(rechazoPiezasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoPiezasCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(rechazoPiezasCursor.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(pedidoCant)));
                pedidoCursor.Close();
            }
        }
        // A line with zero quantity and zero cost gives 0/0, the running sum becomes NaN and its
        // text "NaN", and the total then falls back to 0.
        if (montoRechazoPiezas.equals("NaN")) {
            montoRechazoPiezas = BA.NumberToString(0);
        }
        Common.LogImpl("514352648", montoRechazoPiezas, Colors.Red);
        rechazoPiezasCursor.Close();
        // Rejected amount, boxes, net of re-ordered quantity
        SQL.CursorWrapper rechazoCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        double montoRechazoCajas;
        if (rechazoCajasCursor.getRowCount() > 0) {
            int last = rechazoCajasCursor.getRowCount() - 1;
            montoRechazoCajas = 0.0;
            for (int i = 0; i <= last; i++) {
                rechazoCajasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("CONSECUTIVO"))}));
                // SUM with IFNULL always returns one row, so position 0 exists even when nothing
                // was re-ordered.
                pedidoCursor.setPosition(0);
                // Box price times net rejected boxes, rounded to two decimals after each line.
                // E.g. cost 200 for 4 boxes is 50 a box; 24 rejected pieces, none re-ordered, at
                // conversion 12 are 2 boxes, adding 100.
                montoRechazoCajas = Double.parseDouble(Common.NumberFormat2(montoRechazoCajas + Double.parseDouble(rechazoCajasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoCajasCursor.GetString("CANTC"))
                        * ((Double.parseDouble(rechazoCajasCursor.GetString("HVD_RECHAZOCANT"))
                        - Double.parseDouble(pedidoCursor.GetString("PE_CANT")))
                        / Double.parseDouble(subs._traeconversion(ba, rechazoCajasCursor.GetString("HVD_PROID")))), 0, 2, 2,
                        false));
                pedidoCursor.Close();
            }
        } else {
            montoRechazoCajas = 0.0;
        }
        if (Double.isNaN(montoRechazoCajas)) {
            montoRechazoCajas = 0.0;
        }
        Common.LogImpl("514352670", BA.NumberToString(montoRechazoCajas), 0);
        rechazoCajasCursor.Close();
        // Total rejected amount, pieces
        SQL.CursorWrapper rechazoPiezasTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
        String montoRechazoPiezasTotal = BA.NumberToString(0);
        if (rechazoPiezasTotalCursor.getRowCount() > 0) {
            int last = rechazoPiezasTotalCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoPiezasTotalCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // Gross of re-orders: e.g. cost 120 for 12 pieces with 5 rejected adds 10 × 5 =
                // 50.
                montoRechazoPiezasTotal = BA.NumberToString(Double.parseDouble(montoRechazoPiezasTotal) + Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_CANT"))
                        * Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_RECHAZOCANT")));
                pedidoCursor.Close();
            }
        }
        if (montoRechazoPiezasTotal.equals("NaN")) {
            montoRechazoPiezasTotal = BA.NumberToString(0);
        }
        rechazoPiezasTotalCursor.Close();
        Common.LogImpl("514352694", montoRechazoPiezasTotal, 0);
        // Total rejected amount, boxes
        SQL.CursorWrapper rechazoCajasTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        String montoRechazoCajasTotal = BA.NumberToString(0);
        if (rechazoCajasTotalCursor.getRowCount() > 0) {
            int last = rechazoCajasTotalCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoCajasTotalCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // Gross box amount: e.g. 50 a box and 24 rejected pieces at conversion 12 add 50 ×
                // 2 = 100.
                montoRechazoCajasTotal = BA.NumberToString(Double.parseDouble(montoRechazoCajasTotal) + Double.parseDouble(rechazoCajasTotalCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoCajasTotalCursor.GetString("CANTC"))
                        * (Double.parseDouble(rechazoCajasTotalCursor.GetString("HVD_RECHAZOCANT"))
                        / Double.parseDouble(subs._traeconversion(ba, rechazoCajasTotalCursor.GetString("HVD_PROID")))));
                pedidoCursor.Close();
            }
        }
        if (montoRechazoCajasTotal.equals("NaN")) {
            montoRechazoCajasTotal = BA.NumberToString(0);
        }
        rechazoCajasTotalCursor.Close();
        Common.LogImpl("514352714", montoRechazoCajasTotal, 0);
        Common.LogImpl("514352715", BA.NumberToString(Double.parseDouble(montoRechazoCajasTotal) + Double.parseDouble(montoRechazoPiezasTotal)), 0);
        // Delivered amount, pieces
        SQL.CursorWrapper ventaPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' "));
        double montoVentaPiezas;
        if (ventaPiezasCursor.getRowCount() > 0) {
            int last = ventaPiezasCursor.getRowCount() - 1;
            montoVentaPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                ventaPiezasCursor.setPosition(i);
                // The running sum is rounded to two decimals after each line, so it accumulates
                // rounded values.
                montoVentaPiezas = Double.parseDouble(Common.NumberFormat2(montoVentaPiezas
                        + Double.parseDouble(ventaPiezasCursor.GetString("HVD_COSTO_TOT")), 0, 2, 2, false));
            }
        } else {
            montoVentaPiezas = 0.0;
        }
        Common.LogImpl("514352741", BA.NumberToString(montoVentaPiezas), 0);
        ventaPiezasCursor.Close();
        // Delivered amount, boxes
        SQL.CursorWrapper ventaCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(HVD_COSTO_TOT),0) AS HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '1' "));
        double montoVentaCajas;
        if (ventaCajasCursor.getRowCount() > 0) {
            ventaCajasCursor.setPosition(0);
            // IFNULL makes the sum 0 rather than NULL when no line matches, so parseDouble always
            // receives a number.
            montoVentaCajas = Double.parseDouble(ventaCajasCursor.GetString("HVD_COSTO_TOT"));
        } else {
            montoVentaCajas = 0.0;
        }
        Common.LogImpl("514352753", BA.NumberToString(montoVentaCajas), 0);
        ventaCajasCursor.Close();
        // Every order on the device counts here, without a client filter.
        SQL.CursorWrapper pedidoTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(PE_COSTO_TOT),0) AS PE_COSTO_TOT from PEDIDO "));
        double montoPedido;
        if (pedidoTotalCursor.getRowCount() > 0) {
            pedidoTotalCursor.setPosition(0);
            montoPedido = Double.parseDouble(pedidoTotalCursor.GetString("PE_COSTO_TOT"));
        } else {
            montoPedido = 0.0;
        }
        Common.LogImpl("514352762", BA.NumberToString(montoPedido), 0);
        pedidoTotalCursor.Close();
        // Delivered part of partially rejected lines, pieces
        SQL.CursorWrapper parcialPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
        double montoParcialPiezas;
        if (parcialPiezasCursor.getRowCount() > 0) {
            int last = parcialPiezasCursor.getRowCount() - 1;
            montoParcialPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialPiezasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // Delivered part at unit cost: e.g. cost 120 for 12 pieces with 5 rejected adds 10
                // × 7 = 70.
                montoParcialPiezas += Double.parseDouble(parcialPiezasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialPiezasCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(parcialPiezasCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialPiezasCursor.GetString("HVD_RECHAZOCANT")));
                pedidoCursor.Close();
            }
        } else {
            montoParcialPiezas = 0.0;
        }
        if (Double.isNaN(montoParcialPiezas)) {
            montoParcialPiezas = 0.0;
        }
        Common.LogImpl("514352783", BA.NumberToString(montoParcialPiezas), Colors.Red);
        parcialPiezasCursor.Close();
        // Delivered part of partially rejected lines, boxes
        SQL.CursorWrapper parcialCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        double montoParcialCajas;
        if (parcialCajasCursor.getRowCount() > 0) {
            int last = parcialCajasCursor.getRowCount() - 1;
            montoParcialCajas = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialCajasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // Delivered boxes at box price: e.g. 50 a box with 24 pieces sold, 6 rejected and
                // conversion 12 add 50 × 1.5 = 75.
                montoParcialCajas += Double.parseDouble(parcialCajasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialCajasCursor.GetString("CANTC"))
                        * ((Double.parseDouble(parcialCajasCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialCajasCursor.GetString("HVD_RECHAZOCANT")))
                        / Double.parseDouble(subs._traeconversion(ba, parcialCajasCursor.GetString("HVD_PROID"))));
                pedidoCursor.Close();
            }
        } else {
            montoParcialCajas = 0.0;
        }
        if (Double.isNaN(montoParcialCajas)) {
            montoParcialCajas = 0.0;
        }
        Common.LogImpl("514352799", BA.NumberToString(montoParcialCajas), 0);
        parcialCajasCursor.Close();
        // Delivered amount for clients with a completed delivery
        SQL.CursorWrapper entregadoPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HVD_COSTO_TOT, HVD_CANT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' AND HVD_CLIENTE IN (SELECT CAT_CL_CODIGO from kmt_info WHERE gestion = 2)"));
        double montoEntregadoPiezas;
        if (entregadoPiezasCursor.getRowCount() > 0) {
            int last = entregadoPiezasCursor.getRowCount() - 1;
            montoEntregadoPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                entregadoPiezasCursor.setPosition(i);
                // Same per-line rounding as the pieces total above, restricted to clients at
                // gestion 2.
                montoEntregadoPiezas = Double.parseDouble(Common.NumberFormat2(montoEntregadoPiezas
                        + Double.parseDouble(entregadoPiezasCursor.GetString("HVD_COSTO_TOT")), 0, 2, 2, false));
                Double.parseDouble(entregadoPiezasCursor.GetString("HVD_CANT"));
            }
        } else {
            montoEntregadoPiezas = 0.0;
        }
        Common.LogImpl("514352814", BA.NumberToString(montoEntregadoPiezas), 0);
        entregadoPiezasCursor.Close();
        // Order totals over all clients, used for the delivered amount sent to the main page.
        SQL.CursorWrapper pedidoEntregadoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(PE_COSTO_TOT),0) AS PE_COSTO_TOT, IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO "));
        double montoPedidoEntregado;
        if (pedidoEntregadoCursor.getRowCount() > 0) {
            pedidoEntregadoCursor.setPosition(0);
            montoPedidoEntregado = Double.parseDouble(pedidoEntregadoCursor.GetString("PE_COSTO_TOT"));
        } else {
            montoPedidoEntregado = 0.0;
        }
        Common.LogImpl("514352836", BA.NumberToString(montoPedidoEntregado), 0);
        pedidoEntregadoCursor.Close();
        // Partially rejected piece lines of gestion 2 clients; their delivered part uses the same
        // formula as the pieces case above.
        SQL.CursorWrapper parcialEntregadoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0'  AND HVD_CLIENTE IN (SELECT CAT_CL_CODIGO from kmt_info WHERE gestion = 2) "));
        double montoParcialEntregado;
        if (parcialEntregadoCursor.getRowCount() > 0) {
            int last = parcialEntregadoCursor.getRowCount() - 1;
            montoParcialEntregado = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialEntregadoCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                String detalle = parcialEntregadoCursor.GetString("HVD_COSTO_TOT") + " / " + parcialEntregadoCursor.GetString("HVD_CANT") + " * "
                        + parcialEntregadoCursor.GetString("HVD_RECHAZOCANT") + " - " + pedidoCursor.GetString("PE_CANT");
                Common.LogImpl("514352847", detalle, Colors.Blue);
                String pedidoCant = pedidoCursor.GetString("PE_CANT");
                Common.LogImpl("514352848", pedidoCant, Colors.Blue);
                montoParcialEntregado += Double.parseDouble(parcialEntregadoCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialEntregadoCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(parcialEntregadoCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialEntregadoCursor.GetString("HVD_RECHAZOCANT")));
                Common.LogImpl("514352851", BA.NumberToString(montoParcialEntregado), 0);
                pedidoCursor.Close();
            }
        } else {
            montoParcialEntregado = 0.0;
        }
        if (Double.isNaN(montoParcialEntregado)) {
            montoParcialEntregado = 0.0;
        }
        Common.LogImpl("514352856", BA.NumberToString(montoParcialEntregado), Colors.Red);
        parcialEntregadoCursor.Close();
        // The rejected label adds net pieces and net boxes, formatted with two decimals and no
        // grouping, e.g. 30 and 100 show as 130.00.
        _l_rechazo.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(montoRechazoPiezas) + montoRechazoCajas, 0, 2, 2, false)));
        // The delivered label adds fully delivered pieces and boxes, all orders, and the delivered
        // parts of partially rejected lines.
        _l_montoe.setText(BA.ObjectToCharSequence(Common.NumberFormat2(montoVentaPiezas + montoVentaCajas + montoPedido + montoParcialPiezas + montoParcialCajas, 0, 2,
                2, false)));
        SQL.CursorWrapper totalVentasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT IFNULL(SUM(HVD_COSTO_TOT),0) AS HVD_COSTO_TOT FROM HIST_VENTAS"));
        totalVentasCursor.setPosition(0);
        SQL.CursorWrapper visitadosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion <> 0"));
        visitadosCursor.setPosition(0);
        SQL.CursorWrapper entregasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion = 2"));
        entregasCursor.setPosition(0);
        SQL.CursorWrapper rechazosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion = 3"));
        rechazosCursor.setPosition(0);
        // The delivered amount for the main page counts gestion 2 clients' full and partial piece
        // lines plus all orders.
        b4xpages._mainpage(ba)._monto_entregadoactual = Common.NumberFormat2(montoEntregadoPiezas + montoPedidoEntregado + montoParcialEntregado, 0, 2, 2, false);
        b4xpages._mainpage(ba)._clientesvisitados = _l_montoe.getText();
        b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
        b4xpages._mainpage(ba)._clientesrechazo = _l_cuantosn.getText();
        b4xpages._mainpage(ba)._clientestotal = _l_porvisitar.getText();
        // Total of every sale line on the device, rounded to two decimals.
        b4xpages._mainpage(ba)._montoactual = BA.NumberToString(Common.Round2(Double.parseDouble(totalVentasCursor.GetString("HVD_COSTO_TOT")),
                2));
        b4xpages._mainpage(ba)._porvisitar = _l_ctast.getText();
        b4xpages._mainpage(ba)._visitadostotales = visitadosCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._entregas = entregasCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._rechazos = rechazosCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._montoentregado = _l_montoe.getText();
        b4xpages._mainpage(ba)._montorechazado = _l_rechazo.getText();
        // Re-initialized so requests sent after this refresh go to the main page's current server.
        _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
        // The delivered amount shows only when no client is left to visit and the route has
        // clients; _b_venta_emp stays hidden in both cases.
        if (_l_ctast.getText().equals(BA.NumberToString(0)) && !_l_porvisitar.getText().equals(BA.NumberToString(0))) {
            _label9.setVisible(true);
            _l_montoe.setVisible(true);
            _b_venta_emp.setVisible(false);
        } else {
            _label9.setVisible(false);
            _l_montoe.setVisible(false);
            _b_venta_emp.setVisible(false);
        }
        // Inventory printing is offered only while a route is loaded.
        if (_l_ruta.getText().equals(BA.NumberToString(0))) {
            _b_imp_inventario.setVisible(false);
        } else {
            _b_imp_inventario.setVisible(true);
        }
        // Printer MAC address from settings, "0" when not set
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                new String[]{"MACIMP"}))).getRowCount() > 0) {
            _c.setPosition(0);
            // A stored MACIMP value replaces starter._mac_impresora; with no such row the existing
            // value is kept.
            starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
        }
        if (starter._mac_impresora.equals("")) {
            starter._mac_impresora = "0";
        }
        // Initialized on every appear with prefix Printer1. An open connection is dropped and
        // reopened, and the result arrives in _printer1_connected.
        _printer1._initialize(ba, this, "Printer1");
        if (_printer1._isconnected()) {
            _printer1._disconnect();
            _printer1._connect();
            Common.LogImpl("514352933", "2", 0);
        }
        return "";
    }

	/**
	 * Handles the back request through a resumable sub that closes an open overlay or else shows
	 * Login. It always completes with false, which tells B4XPages to keep this page open.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		// No state of the sub sleeps, so this single resume call runs it to the end before the
		// wrapper is returned.
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

        /**
         * Runs once when B4XPages creates the page: keeps the root, loads the principal layout,
         * marks a load as running, fills a first set of labels, asks the server for the warehouse
         * coordinates and prepares Bluetooth.
         */
        public String _b4xpage_created (B4XViewWrapper _root1) throws Exception{ _root = _root1;
        _root1.LoadLayout("principal", ba);
        // Marks a load as running, so the appear that follows creation keeps the listo flags.
        _ejecutando = BA.NumberToString(1);
        _reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
        _img2.setVisible(false);
        // _fecha is built with this MM/dd/yyyy format. _cargar_click later switches the global
        // format to yyyyMMdd.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        // Here _cuantos counts pedido_cliente rows, unlike appear, where it counts kmt_info.
        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"));
        _b.setPosition((int) (0));
        _cuantos = _b.GetString("CUANTOS");
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND  CAT_CL_RUTA <> 1000"));
        _d.setPosition((int) (0));
        _b.Close();
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000"));
        _e.setPosition((int) (0));
        // With no pedido_cliente rows the amount labels are zeroed and the two visit counts
        // filled; otherwise they are left for appear to fill.
        if ((_cuantos).equals(BA.NumberToString(0)) ) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _drop = 0.00;
            _l_montosalida.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0.00;
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        }
        _d.Close();
        _e.Close();

        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select id_almacen from CAT_ALMACEN"));
        // The answer, tagged coords_almacen, is stored by _jobdone in starter._cedislocation and
        // CAT_VARIABLES; with no warehouse configured nothing is asked.
        if (_b.getRowCount()>0) {
            _b.setPosition((int) (0));
            _cmd = new dbrequestmanager._dbcommand();
            _cmd.Initialize();
            _cmd.Name = "select_coords_almacen_mards";
            _cmd.Parameters = new Object[]{(Object)(_b.GetString("ID_ALMACEN"))};
            _reqmanager._executequery(_cmd,0,"coords_almacen");
        }
        _b.Close();
        b4xpages._mainpage(ba)._usuario = subs._dameusuariodedb(ba);

        // Bluetooth
        _btadmin.Initialize(ba, "BlueTeeth");
        // The serial port's events use prefix Printer, so its connection result reaches
        // _printer_connected.
        _cmp20.Initialize("Printer");

		return "";
	}

	/**
	 * Opens the routes map unless the checklist is still pending.
	 */
	public String _btn_ubicar_ru_click() throws Exception{
         if (_b_check.getVisible()) {
          Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }else {
		Common.StartActivity(ba,mapa_rutas.getObject());
        }
		return "";
	}

    /**
     * Shows the Buscar page unless the checklist is still pending.
     */
    public String _busca_click() throws Exception{
        if (_b_check.getVisible()) {
          Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }else {
        b4xpages._showpage(ba,"Buscar");
        }
		return "";
	}


///////////////////////////////////////////////////////////////////////////////////////////// C A R G A R  D I A //////////////////////////////////////////////////////////////////


	 public String _cargar____click() throws Exception{

        // Day load using the _mards and _REPG queries. After the same previous-day check as
        // _cargar_click it records a CARGA drop, clears the day tables and requests punteo,
        // products, clients and sales, tracking each tag in _reqs; a second batch follows when
        // _almacen is "32".
        _cp = new SQL.CursorWrapper();
        _cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from NOVENTA"));
        // A NOVENTA date earlier than today blocks loading the day
        boolean _venta = false;
        if (_cp.getRowCount()>0) {
            _cp.setPosition((int) (0));
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("514876678", _cp.GetString("NV_FECHA"), 0);
            String spliFecha[] = Regex.Split(" ", _fecha);
            Common.LogImpl("514876680", spliFecha[0], 0);
            String splisFecha[] = Regex.Split("/", spliFecha[0]);
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // Builds yyyyMMdd from the MM/dd/yyyy parts so both dates compare as numbers.
            String nuevaFsel = splisFecha[2]+splisFecha[0]+splisFecha[1];
            Common.LogImpl("514876685", nuevaFsel, 0);
            String hoy = DateTime.Date(DateTime.getNow());
            Common.LogImpl("514876687", nuevaFsel+" , "+hoy, 0);
            // Only a strictly earlier NOVENTA date blocks the load; today's date or a later one
            // lets it run.
            if (Double.parseDouble(nuevaFsel) < Double.parseDouble(hoy)) {
                _venta = true;
            }else {
                _venta = false;
            }
        }
        _cp.Close();
        if (Common.Not(_venta)) {
            Common.LogImpl("514876693", "CUMPLE", 0);
            _ejecutando = BA.NumberToString(1);
            _reqs.Initialize();
            _tope = 0;
            Common.LogImpl("514876697", "ReqServer = " + Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server), Colors.Red);
            _reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
            _cmd = new dbrequestmanager._dbcommand();
            _cmd.Initialize();
            _cmd.Name = "insert_drop_rep_IZCA2";
            // The drop record carries user, route, warehouse, clients still to visit, the
            // delivered and rejected maps, the CARGA marker and the app version.
            _cmd.Parameters = new Object[]{subs._dameusuariodedb(ba),_l_ruta.getText(),_almacen,_l_ctast.getText(),subs._traeentregados(ba).getObject(),subs._traerechazados(ba).getObject(),"CARGA",B4AApplication.getVersionName()};
            _reqmanager._executecommand(_cmd, "inst_drop");

                //Borra todo
                starter._skmt.ExecNonQuery("delete from kmt_info");
                starter._skmt.ExecNonQuery("delete from cod_result");
                starter._skmt.ExecNonQuery("delete from hist_gest");
                starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
                starter._skmt.ExecNonQuery("delete from telefonos");
                starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
                // With no route loaded the catalogue, sales and NOVENTA tables are cleared as
                // well; with a route they are kept.
                if (_l_ruta.getText().equals("0")) {
                    Common.LogImpl("514876715", "*********************  No hay ruta, BORRAMOS TODO", 0);
                    starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                    starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                    starter._skmt.ExecNonQuery("delete from REPARTO");
                    starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                    starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
                    starter._skmt.ExecNonQuery("delete from NOVENTA");
                }else{
                        Common.LogImpl("514876723", "*********************  Hay ruta, NO BORRAMOS TODO", 0);
                }

            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
            _c.setPosition((int) (0));
            _usuario = _c.GetString("USUARIO");
            _c.Close();

                // Cargamos tiendas PUNTEO
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen};
                _reqmanager._executequery(_cmd,0,"punteo");
                Common.LogImpl("514876735", "Pedimos Punteo", 0);
                // Each tag is added after its request is queued, and _jobdone removes it when the
                // matching answer arrives.
                _reqs.Add("punteo");

                // Cargamos productos GUNA
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_almacen)};
                _reqmanager._executequery(_cmd,0,"gunaprod");
                Common.LogImpl("514876743", "Pedimos gunaprod - "+Common.SmartStringFormatter("",_almacen)+", "+Common.SmartStringFormatter("",_e_ruta.getText()), 0);
                _reqs.Add("gunaprod");

                // Cargamos kmt info
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen,(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"kmt_datos");
                Common.LogImpl("514876752", "Pedimos kmt_datos", 0);
                _reqs.Add("kmt_datos");

                // Cargamos hist de ventas
                _cmd.Initialize();
                _cmd.Name = "select_ventad_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"hist_datos");
                Common.LogImpl("514876759", "Pedimos hist_datos", 0);
                _reqs.Add("hist_datos");
            // When _almacen is "32" the four requests are sent again with _almacen changed to
            // "33", which stays in the field afterwards, and each tag is queued a second time.
            if (_almacen.equals("32")) {
                _almacen = "33";
                _cargo = BA.NumberToString(2);
                // Cargamos tiendas PUNTEO
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen};
                _reqmanager._executequery(_cmd,0,"punteo");
                _reqs.Add("punteo");

                // Cargamos productos GUNA
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{_almacen};
                _reqmanager._executequery(_cmd,0,"gunaprod");
                _reqs.Add("gunaprod");

                // Cargamos kmt info
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen,(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"kmt_datos");
                _reqs.Add("kmt_datos");

                // Cargamos hist de ventas
                _cmd.Initialize();
                _cmd.Name = "select_ventad_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"hist_datos");
                _reqs.Add("hist_datos");

            }
            // NOVENTA's count is kept for the valida_noventa comparison in _jobdone.
            _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
            _d.setPosition((int) (0));
            _cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
            _d.Close();

            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"), true);
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."),false);

                // Connectivity is checked only after the requests are queued, and a missing
                // connection only shows a warning.
                if (Common.Not(_isconnectedtointernet())) {
                 Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"), BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
                }
            }else {
                Common.LogImpl("514876850", "XXXX", 0);
                Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
            }
		return "";
	}
/**
 * Loads the route's day. It refuses while NOVENTA holds an earlier date; otherwise it records a
 * CARGA drop on the server, clears the day tables and queues the server queries whose answers
 * _jobdone writes into the local tables.
 */
public String  _cargar_click() throws Exception{
boolean ventaAnterior;
_cp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from NOVENTA"));
if (_cp.getRowCount()>0) { 
_cp.setPosition((int) (0));
// _fecha is overwritten with the first NOVENTA row's NV_FECHA.
_fecha = _cp.GetString("NV_FECHA");
anywheresoftware.b4a.keywords.Common.LogImpl("514811142",_cp.GetString("NV_FECHA"),0);
// NV_FECHA must start with a MM/dd/yyyy date, optionally followed by a space and the time; fewer
// than three slash-separated parts throws when the parts are read.
String[] myarray = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_fecha);
anywheresoftware.b4a.keywords.Common.LogImpl("514811144",myarray[(int) (0)],0);
String[] partesFecha = anywheresoftware.b4a.keywords.Common.Regex.Split("/",myarray[(int) (0)]);
// The global formats stay yyyyMMdd with an empty time after this method, until appear or a print
// routine sets them again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("");
// The stored date is reordered to yyyyMMdd so it can be compared with today's date
String fecha1 = partesFecha[(int) (2)]+partesFecha[(int) (0)]+partesFecha[(int) (1)];
anywheresoftware.b4a.keywords.Common.LogImpl("514811149",fecha1,0);
String fecha2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.LogImpl("514811151",fecha1+" , "+fecha2,0);
// The two yyyyMMdd strings compare as numbers, so an earlier day is smaller; equal dates count as
// the current day.
if (Double.parseDouble(fecha1)<Double.parseDouble(fecha2)) { 
ventaAnterior = anywheresoftware.b4a.keywords.Common.True;
 }else {
ventaAnterior = anywheresoftware.b4a.keywords.Common.False;
}
 }else {
ventaAnterior = anywheresoftware.b4a.keywords.Common.False;
}
_cp.Close();
// ventaAnterior is true only when older sales are still stored, so this branch runs for an empty
// NOVENTA or a current date.
if (anywheresoftware.b4a.keywords.Common.Not(ventaAnterior)) { 
// The load panel covers the page with both bars at 0 and CARGANDO labels; the t8 check later moves
// them to 50 and, on matching counts, to 100 with LISTO.
_p_carga.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_carga.setWidth(_root.getWidth());
_p_carga.setHeight(_root.getHeight());
_l_carga2.setText(BA.ObjectToCharSequence("CARGANDO"));
_l_carga.setText(BA.ObjectToCharSequence("CARGANDO"));
_pb_carga.setProgress((int) (0));
_pb_carga2.setProgress((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("514811164","CUMPLE",0);
_ejecutando = BA.NumberToString(1);
_reqs.Initialize();
_tope = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("514811168","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server),anywheresoftware.b4a.keywords.Common.Colors.Red);
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_IZCA2";
_cmd.Parameters = new Object[]{subs._dameusuariodedb(ba),_l_ruta.getText(),_almacen,_l_ctast.getText(),subs._traeentregados(ba).getObject(),subs._traerechazados(ba).getObject(),"CARGA",anywheresoftware.b4a.keywords.Common.Application.getVersionName()};
_reqmanager._executecommand(_cmd,"inst_drop");
// The client, product and GPS tables are cleared whether or not a route is loaded, before their
// fresh copies arrive.
starter._skmt.ExecNonQuery("delete from kmt_info");
starter._skmt.ExecNonQuery("delete from cod_result");
starter._skmt.ExecNonQuery("delete from hist_gest");
starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
starter._skmt.ExecNonQuery("delete from telefonos");
starter._skmt.ExecNonQuery("delete from cat_gunaprod");
starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
// Without a route, the sales tables, NOVENTA and ABONOSP are cleared too; with a route the
// recorded sales stay.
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
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// _cmd is re-initialized before each request and given a new Name and Parameters.
_cmd.Initialize();
_cmd.Name = "select_punteo_re_REPG_IZCA";
_cmd.Parameters = new Object[]{_e_ruta.getText(),_almacen,_almacen};
_reqmanager._executequery(_cmd,(int) (0),"punteo");
anywheresoftware.b4a.keywords.Common.LogImpl("514811207","Pedimos Punteo",0);
// Only punteo, gunaprod, kmt_datos and hist_datos are tracked in _reqs; coords_almacen, gunaprod3,
// select_abonosp and detallepaq are sent without a tag entry.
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
_cmd.Name = "select_coords_almacen_IZCA";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"coords_almacen");
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod3_IZCA";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"gunaprod3");
// The pending notes (collections) and the contents of each promo come with the day too.
_cmd.Initialize();
_cmd.Name = "select_abonosp";
_cmd.Parameters = new Object[]{_e_ruta.getText(),_almacen};
_reqmanager._executequery(_cmd,(int) (0),"select_abonosp");
_cmd.Initialize();
_cmd.Name = "detallepaq";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd,(int) (0),"detallepaq");
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
_d.setPosition((int) (0));
// Kept for the valida_noventa comparison in _jobdone.
_cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
_d.Close();
// Buttons return to the not-yet-validated state, with only connect visible.
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizarán los datos, este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
// The check only warns; the requests are already queued.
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
 * Reads the first CHECADO_CHECK row: "0" shows the checklist button, "1" hides it, and an empty
 * table or any other value leaves the button as it was.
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
 }
_b.Close();
return "";
}
/**
 * Sets every field to its initial value; the view wrappers are placeholders until the layout
 * loads, and each cursor is replaced by the first query that uses it.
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
// Eleven slots; appear replaces the array with the one _bu returns.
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
 * Validates the typed route with the server: it queues a version query and a route-ownership
 * query, then writes the route to RUTAA at once. The answers, tagged version and ruta, are handled
 * in _jobdone.
 */
public String  _connecta_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("515073281","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server),anywheresoftware.b4a.keywords.Common.Colors.Red);
// Without a connection it only warns; the requests below are still queued.
if (anywheresoftware.b4a.keywords.Common.Not(_isconnectedtointernet())) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexión a Internet"),BA.ObjectToCharSequence("Revisa tu conexión"),ba);
 }
// An empty route field sends nothing and changes nothing.
if (!(_e_ruta.getText()).equals("")) { 
_imei = "";
_conn = "1";
_ime.HideKeyboard(ba);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_version_IZCA";
_reqmanager._executequery(_cmd,(int) (0),"version");
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_ruta_re_REPG_IZCA2";
// Parameters are the warehouse, the route text and _usuario, which holds whatever user appear last
// read.
_cmd.Parameters = new Object[]{_almacen,_e_ruta.getText(),_usuario};
anywheresoftware.b4a.keywords.Common.LogImpl("515073296",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_almacen)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_e_ruta.getText())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_usuario),0);
_reqmanager._executequery(_cmd,(int) (0),"ruta");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexión."),anywheresoftware.b4a.keywords.Common.True);
// RUTAA is written before the server answers; the ruta answer writes it again when VALIDO is OK.
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_e_ruta.getText()}));
b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
 }
return "";
}

	/**
	 * Asks the ConnectivityManager for the active network through reflection. No active network
	 * gives false, and a network that is still connecting counts as connected.
	 */
	public boolean _isconnectedtointernet() throws Exception{
Reflection r = new Reflection();
r.Target = r.GetContext(ba);
r.Target = r.RunMethod2("getSystemService","connectivity","java.lang.String");
r.Target = r.RunMethod("getActiveNetworkInfo");
boolean isConnected;
if(r.Target != null)
{
	isConnected = BA.ObjectToBoolean(r.RunMethod("isConnectedOrConnecting"));
}
else
{
	isConnected = false;
}
return isConnected;
	}
/**
 * Typing FIN DIA in the route field and confirming closes the day: the day's tables are deleted
 * and the dashboard is refreshed.
 */
public String  _e_ruta_enterpressed() throws Exception{
if (_e_ruta.getText().equals("FIN DIA")){ 
// Msgbox2 blocks until the user answers; the answer code is stored as text in _res and compared,
// as text, with DialogResponse.POSITIVE.
_res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?"),BA.ObjectToCharSequence("Cierre"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_res).equals(BA.NumberToString(DialogResponse.POSITIVE))) {
_e_ruta.setText(BA.ObjectToCharSequence(""));
// Same wipe as the failed-load path of _b_carga_click, plus the waypoints table.
starter._skmt.ExecNonQuery("delete from PICK_CIEGO");
starter._skmt.ExecNonQuery("delete from pedido_cliente");
starter._skmt.ExecNonQuery("delete from PAGARES");
starter._skmt.ExecNonQuery("delete from CHECADO_CHECK");
starter._skmt.ExecNonQuery("delete from CHECKLIST2");
starter._skmt.ExecNonQuery("delete from pedido");
starter._skmt.ExecNonQuery("delete from noventa");
starter._skmt.ExecNonQuery("delete from clie_act");
starter._skmt.ExecNonQuery("delete from kmt_info");
starter._skmt.ExecNonQuery("delete from cat_gunaprod");
starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
starter._skmt.ExecNonQuery("delete from REPARTO");
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_MONEDAS");
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_BILLETES");
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
starter._skmt.ExecNonQuery("DELETE FROM ABONOS");
starter._skmt.ExecNonQuery("DELETE FROM BLOCKENVIO");
starter._skmt.ExecNonQuery("delete from waypoints");
// With the tables empty, appear shows a zeroed dashboard.
_b4xpage_appear();
 };
 };
return "";
}
/**
 * Uploads the device's day to the server, one command per local row: NOVENTA visits, reprogrammed
 * visits, PAGARES, unsent ABONOS, rejected sale lines, PEDIDO orders, REPARTO_GEO rows, both cash
 * tabulators, and finally an ENVIO drop record.
 */
public String  _envioinfo() throws Exception{
int _i = 0;
int _l = 0;
int _idx = 0;
int _m = 0;
SQL.CursorWrapper _cur = null;
SQL.CursorWrapper _hist = null;
SQL.CursorWrapper _hvd_cur = null;
String[] _arraytmp = null;
String[] _array = null;
String _dte = "";
String _id = "";
String _fechahistventas = "";
int _cant_restante = 0;
double _rech_costou = 0;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_FOTO, NV_REPROGRAMAR FROM NOVENTA"));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
// Each NOVENTA row becomes one insert_reparto_REPG_IZCA command, with the warehouse and route
// appended to the row's own columns.
if (_c.getRowCount()>0) {
{
final int step134 = 1;
final int limit134 = (int) (_c.getRowCount()-1);
for (_l = (int) (0); (step134 > 0 && _l <= limit134) || (step134 < 0 && _l >= limit134); _l = ((int)(0 + _l + step134)) ) {
_c.setPosition(_l);
_foto1 = _c.GetBlob("NV_FOTO");
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_REPG_IZCA";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("NV_CLIENTE")),(Object)(_c.GetString("NV_FECHA")),(Object)(_c.GetString("NV_USER")),(Object)(_c.GetString("NV_MOTIVO")),(Object)(_c.GetString("NV_COMM")),(Object)(_c.GetString("NV_LAT")),(Object)(_c.GetString("NV_LON")),(Object)(_almacen),(Object)(_l_ruta.getText()),(Object)(_c.GetString("NV_REPROGRAMAR"))};
_reqmanager._executecommand(_cmd,"inst_noventa_");
 }
};
_c.Close();
 };
// _d is read even with NOVENTA empty; count(*) still yields a row, so _cuantos_noventa becomes
// "0".
_d.setPosition((int) (0));
_cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
_d.Close();
_cur = new SQL.CursorWrapper();
// Visits flagged for reprogramming are sent with the client's sale date and route, taken from
// HIST_VENTAS joined to kmt_info.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from noventa where nv_reprogramar = 1"));
if (_cur.getRowCount()>0) {
{
final int step145 = 1;
final int limit145 = (int) (_cur.getRowCount()-1);
for (_l = (int) (0); (step145 > 0 && _l <= limit145) || (step145 < 0 && _l >= limit145); _l = ((int)(0 + _l + step145)) ) {
_cur.setPosition(_l);
_hist = new SQL.CursorWrapper();
_hist = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_FECHA, CAT_CL_RUTA FROM HIST_VENTAS INNER JOIN kmt_info on HVD_CLIENTE = cat_cl_codigo WHERE HVD_CLIENTE = ?",new String[]{_cur.GetString("NV_CLIENTE")}));
// A client with no sale line or no kmt_info row is not sent.
if (_hist.getRowCount()>0) {
_hist.setPosition((int) (0));
Common.LogImpl("514745631","Enviamos reprogramados: "+BA.NumberToString(_cur.getRowCount()),0);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_reprogramar3_IZCA";
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("NV_CLIENTE")),(Object)(_cur.GetString("NV_REPROGRAMAR")),(Object)(_hist.GetString("HVD_FECHA")),(Object)(_hist.GetString("CAT_CL_RUTA")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_reprogramar");
 };
_hist.Close();
 }
};
 };
_cur.Close();
_cur = new SQL.CursorWrapper();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from PAGARES"));
if (_cur.getRowCount()>0) {
{
final int step155 = 1;
final int limit155 = (int) (_cur.getRowCount()-1);
for (_l = (int) (0); (step155 > 0 && _l <= limit155) || (step155 < 0 && _l >= limit155); _l = ((int)(0 + _l + step155)) ) {
_cur.setPosition(_l);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_PAGARES_IZCA2";
_arraytmp = new String[(int) (0)];
Arrays.fill(_arraytmp,"");
// The date part of PA_FECHA_PREV is split on slashes and its year cut to the last two digits.
_array = Regex.Split(" ",_cur.GetString("PA_FECHA_PREV"));
_arraytmp = new String[(int) (0)];
Arrays.fill(_arraytmp,"");
_arraytmp = Regex.Split("/",_array[(int) (0)]);
// Fecha previa como dd/MM/yy (año de dos dígitos)
_dte = _arraytmp[(int) (0)]+"/"+_arraytmp[(int) (1)]+"/"+_arraytmp[(int) (2)].substring((int) (2));
_array = new String[(int) (0)];
Arrays.fill(_array,"");
// PA_CAPTURA is shortened the same way; a year part shorter than two characters throws in
// substring.
_array = Regex.Split("/",_cur.GetString("PA_CAPTURA"));
_id = _array[(int) (0)]+"/"+_array[(int) (1)]+"/"+_array[(int) (2)].substring((int) (2));
// Parameter order: client, amount, capture date, warehouse, preventa route, delivery route,
// previous date, user.
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("PA_CLIENTE")),(Object)(_cur.GetString("PA_MONTO")),(Object)(_id),(Object)(_cur.GetString("PA_ALMACEN")),(Object)(_cur.GetString("PA_RUTAPREV")),(Object)(_cur.GetString("PA_RUTA_REP")),(Object)(_dte),(Object)(_cur.GetString("PA_USUARIO"))};
_reqmanager._executecommand(_cmd,"ins_pagares");
 }
};
 };
_cur.Close();
_cur = new SQL.CursorWrapper();
// Only payments whose a_enviado is null are sent.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * from ABONOS where a_enviado is null"));
Common.LogImpl("514745673",BA.NumberToString(_cur.getRowCount()),0);
if (_cur.getRowCount()>0) {
_fechahistventas = "";
{
final int step174 = 1;
final int limit174 = (int) (_cur.getRowCount()-1);
for (_idx = (int) (0); (step174 > 0 && _idx <= limit174) || (step174 < 0 && _idx >= limit174); _idx = ((int)(0 + _idx + step174)) ) {
_cur.setPosition(_idx);
_hvd_cur = new SQL.CursorWrapper();
// Every payment carries the first HIST_VENTAS row's HVD_FECHA, the same value for all; an empty
// HIST_VENTAS leaves it as an empty string.
_hvd_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * from HIST_VENTAS"));
if (_hvd_cur.getRowCount()>0) {
_hvd_cur.setPosition((int) (0));
_fechahistventas = _hvd_cur.GetString("HVD_FECHA");
 };
_hvd_cur.Close();
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_abono_IZCAREP2";
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("a_usuario")),(Object)(_cur.GetString("a_ruta")),(Object)(_cur.GetString("a_cliente")),(Object)(_cur.GetString("a_abono")),(Object)(_cur.GetString("a_fecha")),(Object)(_almacen),(Object)("REPARTO"),(Object)(_cur.GetString("TIPO_PAGO")),(Object)(_cur.GetString("CONSECUTIVO")),(Object)(_cur.GetString("NUM_TICKET")),(Object)(_cur.GetString("RUTA_REP")),(Object)(_fechahistventas)};
// The answer tag ends with the client code, e.g. client 123 gives ins_abonosPendientes_123.
_id = "ins_abonosPendientes_"+Common.SmartStringFormatter("",_cur.GetString("a_cliente"));
_reqmanager._executecommand(_cmd,_id);
Common.LogImpl("514745691","ins_abonosPendientes_"+Common.SmartStringFormatter("",_cur.GetString("a_cliente")),0);
 }
};
 };
_cur.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM hist_ventas WHERE HVD_RECHAZO = 1 "));
if (_c.getRowCount()>0) {
{
final int step196 = 1;
final int limit196 = (int) (_c.getRowCount()-1);
for (_i = (int) (0); (step196 > 0 && _i <= limit196) || (step196 < 0 && _i >= limit196); _i = ((int)(0 + _i + step196)) ) {
_c.setPosition(_i);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_rep_hist_ventas_REPG2_IZCA";
// The remaining pieces are cast to int, dropping any fraction, e.g. 10 − 3.5 gives 6.
_cant_restante = (int) (((double)(Double.parseDouble(_c.GetString("HVD_CANT")))-(double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))));
// The unit cost is rounded to two decimals, e.g. 100 for 3 pieces gives 33.33.
_rech_costou = (double)(Double.parseDouble(Common.NumberFormat2((double)(Double.parseDouble(_c.GetString("HVD_COSTO_TOT")))/(double)Double.parseDouble(_c.GetString("HVD_CANT")),(int) (0),(int) (2),(int) (2),false)));
// Rechazo total: el 1 va en la posición de rechazo completo; si no, en la de parcial
if (_cant_restante==0) {
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))*_rech_costou),(Object)(_c.GetString("HVD_CODPROMO")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("HVD_NUM_TICKET")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(1),(Object)(""),(Object)(_almacen),(Object)(_rech_costou)};
 }else {
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))*_rech_costou),(Object)(_c.GetString("HVD_CODPROMO")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("HVD_NUM_TICKET")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(""),(Object)(1),(Object)(_almacen),(Object)(_rech_costou)};
 };
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
_c.Close();
 };
// Each PEDIDO row is sent with all its stored columns in query order.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT PE_TIPO, PE_RUTA, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_CLIENTEOR, PE_CAJAS, PE_BCAJAS, CONSECUTIVO, FECHA_PREV, RUTA_REP, PE_REGALO FROM PEDIDO"));
if (_c.getRowCount()>0) {
{
final int step205 = 1;
final int limit205 = (int) (_c.getRowCount()-1);
for (_i = (int) (0); (step205 > 0 && _i <= limit205) || (step205 < 0 && _i >= limit205); _i = ((int)(0 + _i + step205)) ) {
_c.setPosition(_i);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedido_REP_IZCA";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_TIPO")),(Object)(_c.GetString("PE_RUTA")),(Object)(_c.GetString("PE_CEDIS")),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)(_c.GetString("PE_CLIENTE")),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(_c.GetString("PE_CLIENTEOR")),(Object)(_c.GetString("PE_CAJAS")),(Object)(_c.GetString("PE_BCAJAS")),(Object)(_c.GetString("CONSECUTIVO")),(Object)(_c.GetString("FECHA_PREV")),(Object)(_c.GetString("RUTA_REP")),(Object)(_c.GetString("PE_REGALO"))};
_reqmanager._executecommand(_cmd,"ins_pedido_Inmtex");
 }
};
_c.Close();
 };
// Pending REPARTO_GEO rows; each answer tag ends with the client code.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT  CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO FROM REPARTO_GEO"));
Common.LogImpl("514745776","REPARTO_Cliente PENDIENTE: "+Common.SmartStringFormatter("",_c.getRowCount()),0);
if (_c.getRowCount()>0) {
{
final int step232 = 1;
final int limit232 = (int) (_c.getRowCount()-1);
for (_l = (int) (0); (step232 > 0 && _l <= limit232) || (step232 < 0 && _l >= limit232); _l = ((int)(0 + _l + step232)) ) {
_c.setPosition(_l);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_PELNEVEX";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CLIENTE")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("FECHA_PUNTEO")),(Object)(_c.GetString("LATITUD")),(Object)(_c.GetString("LONGITUD")),(Object)(_c.GetString("ALMACEN")),(Object)(_c.GetString("RUTA_REPARTO")),(Object)(_c.GetString("RUTA_PREV")),(Object)(_c.GetString("FECHA_PREVENTA")),(Object)(_c.GetString("MOTIVO")),(Object)(_c.GetString("COMENTARIO")),(Object)(_c.GetString("TIPO"))};
_id = "ins_REPARTOPendientes_head_"+Common.SmartStringFormatter("",_c.GetString("CLIENTE"));
_reqmanager._executecommand(_cmd,_id);
 }
};
 };
_c.Close();
// Route, warehouse and date come from the first rows of RUTAA, CAT_ALMACEN and HIST_VENTAS, so
// those tables need a row whenever TABULADOR_MONEDAS has rows.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL FROM TABULADOR_MONEDAS"));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN"));
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS"));
_d.setPosition((int) (0));
_b.setPosition((int) (0));
_f.setPosition((int) (0));
if (_c.getRowCount()>0) {
{
final int step280 = 1;
final int limit280 = (int) (_c.getRowCount()-1);
for (_m = (int) (0); (step280 > 0 && _m <= limit280) || (step280 < 0 && _m >= limit280); _m = ((int)(0 + _m + step280)) ) {
_c.setPosition(_m);
_cmd = new dbrequestmanager._dbcommand();
// The date sent is the text before the first space of the first sale line's HVD_FECHA.
_array = Regex.Split(" ",_f.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_monedas_IZCA";
_cmd.Parameters = new Object[]{(Object)(_d.GetString("RUTAA")),(Object)(_b.GetString("ID_ALMACEN")),(Object)(_c.GetString("VEINTE")),(Object)(_c.GetString("DIEZ")),(Object)(_c.GetString("CINCO")),(Object)(_c.GetString("DOS")),(Object)(_c.GetString("PESO")),(Object)(_c.GetString("CENTAVO")),(Object)(_array[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_mon");
 }
};
_c.Close();
_d.Close();
_b.Close();
_f.Close();
 };
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE FROM TABULADOR_BILLETES"));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN"));
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS"));
_d.setPosition((int) (0));
_b.setPosition((int) (0));
_f.setPosition((int) (0));
if (_c.getRowCount()>0) {
{
final int step304 = 1;
final int limit304 = (int) (_c.getRowCount()-1);
for (_m = (int) (0); (step304 > 0 && _m <= limit304) || (step304 < 0 && _m >= limit304); _m = ((int)(0 + _m + step304)) ) {
_c.setPosition(_m);
_cmd = new dbrequestmanager._dbcommand();
_array = Regex.Split(" ",_f.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_billetes_IZCA";
// Here the warehouse precedes the route, the reverse of the coin tabulator's parameter order.
_cmd.Parameters = new Object[]{(Object)(_b.GetString("ID_ALMACEN")),(Object)(_d.GetString("RUTAA")),(Object)(_c.GetString("MIL")),(Object)(_c.GetString("QUINIENTOS")),(Object)(_c.GetString("DOCIENTOS")),(Object)(_c.GetString("CIEN")),(Object)(_c.GetString("CINCUENTA")),(Object)(_c.GetString("VEINTE")),(Object)(_array[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_bill");
 }
};
_c.Close();
_d.Close();
_b.Close();
_f.Close();
 };
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_IZCA2";
// Same drop command as the day load, marked ENVIO.
_cmd.Parameters = new Object[]{(Object)(subs._dameusuariodedb(ba)),(Object)(_l_ruta.getText()),(Object)(_almacen),(Object)(_l_ctast.getText()),(Object)(subs._traeentregados(ba).getObject()),(Object)(subs._traerechazados(ba).getObject()),(Object)("ENVIO"),(Object)(B4AApplication.getVersionName())};
_reqmanager._executecommand(_cmd,"inst_drop");
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),true);
return "";
}
/**
 * Entry point used to create the page object; it returns this instance.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
public String  _inv_click() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),true);
return "";
}

    /**
     * Receives every finished job of _reqmanager; failed jobs are only logged. For DBRequest jobs
     * each block below decodes the job again with _handlejob and acts only when the result's Tag
     * matches its own.
     */
    public String _jobdone(httpjob _job) throws Exception {
        if (!_job._success) {
            Common.LogImpl("514942211", "** " + BA.ObjectToString(_job._tag) + " Error: " + _job._errormessage, Colors.Red);
        } else {
            Common.LogImpl("514942214", "JobDone: '" + BA.ObjectToString(_reqmanager._handlejob(_job).Tag) + "' - Registros: "
                    + BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()), Colors.Green);
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("kmt_datos")) {
                    // Removes one occurrence of the tag from the awaited list, when present.
                    if (_reqs.IndexOf("kmt_datos") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("kmt_datos"));
                    }
                    // The inserts run inside one transaction, committed by TransactionSuccessful
                    // and closed by EndTransaction.
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // Each row is an Object array; Columns maps a column name to its index in
                        // that array.
                        String _catclcod = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CODIGO"))]);
                        String _catclruta = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_RUTA"))]);
                        String _catclnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOMBRE"))]);
                        String _catclatiende1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_ATIENDE1"))]);
                        String _catclatiende2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_ATIENTE2"))]);
                        String _catcltelefono = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_TELEFONO"))]);
                        String _catclemail = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_EMAIL"))]);
                        String _catclcalle = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE"))]);
                        String _catclnoext = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOEXT"))]);
                        String _catclnoint = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOINT"))]);
                        String _catclcalle1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE1"))]);
                        String _catclcalle2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE2"))]);
                        String _catclcolonia = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_COLONIA"))]);
                        String _catclmuni = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_MUNI"))]);
                        String _catcledo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_EDO"))]);
                        String _catclcp = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CP"))]);
                        String _catcllong = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_LONG"))]);
                        String _catcllat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_LAT"))]);
                        String _catclbcredito = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_BCREDITO"))]);
                        // Every client starts at gestion 0, not yet visited.
                        starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_BCREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)",
                                Common.ArrayToList(new Object[]{_catclcod, _catclruta, _catclnombre, _catclatiende1, _catclatiende2,
                                _catcltelefono, _catclemail, _catclcalle, _catclnoext, _catclnoint, _catclcalle1, _catclcalle2,
                                _catclcolonia, _catclmuni, _catcledo, _catclcp, _catcllong, _catcllat, _catclbcredito}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    // The refresh needs clients (_listo1) and sales (_listo3). hist_datos checks
                    // the same pair, so whichever of the two answers arrives second runs appear;
                    // _listo3 can also be set by detallepaq.
                    _listo1 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                    // Re-armed on every kmt_datos answer; it fires once, 20000 ms later, to ask
                    // for the CONTEO_DATOS counts.
                    _t8.Initialize(ba, "t8", 20000L);
                    _t8.setEnabled(true);
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                // Pending notes are inserted one by one, without a transaction and without a tag
                // in _reqs.
                if (_result.Tag.equals("select_abonosp")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _nota = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("NOTA"))]);
                        String _cliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CLIENTE"))]);
                        String _saldopendiente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("SALDO_PENDIENTE"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",
                                Common.ArrayToList(new Object[]{_nota, _cliente, _saldopendiente}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("CONTEO_DATOS")) {
                    int size = _result.Rows.getSize();
                    String _conteocat = "";
                    String _detalle = "";
                    // With several rows only the last row's counts are kept.
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        _detalle = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("DETALE"))]);
                        _conteocat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CONTEO_CAT"))]);
                    }
                    SQL.CursorWrapper _cursor2 = new SQL.CursorWrapper();
                    _cursor2.setObject(starter._skmt.ExecQuery("select count(*) as clientes from kmt_info"));
                    _cursor2.setPosition(0);
                    SQL.CursorWrapper _cursor3 = new SQL.CursorWrapper();
                    _cursor3.setObject(starter._skmt.ExecQuery("select count(*) as detalle from hist_ventas"));
                    _cursor3.setPosition(0);
                    Common.LogImpl("514942296", _conteocat, 0);
                    Common.LogImpl("514942297", _cursor2.GetString("clientes"), 0);
                    // Counts are compared as strings: an equal client count fills bar 2, an equal
                    // sale-line count fills bar 1, and both labels at LISTO let _b_carga_click
                    // close the panel.
                    if (_cursor2.GetString("clientes").equals(_conteocat)) {
                        _pb_carga2.setProgress(100);
                        _l_carga2.setText(BA.ObjectToCharSequence("LISTO"));
                    }
                    Common.LogImpl("514942305", _detalle, 0);
                    Common.LogImpl("514942306", _cursor3.GetString("detalle"), 0);
                    if (_cursor3.GetString("detalle").equals(_detalle)) {
                        _pb_carga.setProgress(100);
                        _l_carga.setText(BA.ObjectToCharSequence("LISTO"));
                    }
                    _cursor2.Close();
                    _cursor3.Close();
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprod3")) {
                    if (_reqs.IndexOf("gunaprod3") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprod3"));
                        Common.LogImpl("514942326", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_SUBTIPO"))]);
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMG"))];
                        int _catdpalmacen = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ALMACEN"))]);
                        int _catgptipoprod = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPOPROD"))]);
                        int _catgpiniciativa = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_INICIATIVA"))]);
                        float _catdpprecio4 = (float) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO4"))]);
                        int _catdpconversion1 = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CONVERSION1"))]);
                        // Numeric columns are converted to int or float and the image is stored as
                        // the raw byte array.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD3(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg,
                                Integer.valueOf(_catdpalmacen), Integer.valueOf(_catgptipoprod), Integer.valueOf(_catgpiniciativa),
                                Float.valueOf(_catdpprecio4), Integer.valueOf(_catdpconversion1)}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    // Sets the same flag as gunaprod. Refreshing here needs all four flags, and
                    // _listo4 is set only in the gunaprodp block.
                    _listo2 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprod")) {
                    Common.LogImpl("514942366", "Entramos a GUNA_PROD<---------------------------------", 0);
                    if (_reqs.IndexOf("gunaprod") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprod"));
                        Common.LogImpl("514942369", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_SUBTIPO"))]);
                        // Conversion and box price are stored as "0" and CAT_GP_ALMACEN as 0; the
                        // server's CAT_DP columns fill the CAT_GP columns.
                        String _catdpconversion = BA.NumberToString(0);
                        String _catdppreciocon = BA.NumberToString(0);
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMG"))];
                        Common.LogImpl("514942389", _catdpnombre + "<-------------------------------------", 0);
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CONVERSION,PRECIOCONVER) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg, Integer.valueOf(0),
                                _catdpconversion, _catdppreciocon}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    _listo2 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprodp")) {
                    if (_reqs.IndexOf("gunaprodp") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprodp"));
                        Common.LogImpl("514942409", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_SUBTIPO"))]);
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMG"))];
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg, Integer.valueOf(0)}));
                    }
                    _listo4 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    } else if (_listo4.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))
                            && _inve.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("detallepaq")) {
                    if (_reqs.IndexOf("detallepaq") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("detallepaq"));
                        Common.LogImpl("514942446", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpalmacen = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ALMACEN"))]);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ID"))]);
                        String _catdpidprod = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IDPROD"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_TIPO"))]);
                        String _catdppzas = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PZAS"))]);
                        String _catdpusuario = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_USUARIO"))]);
                        String _catdpfecha = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_FECHA"))]);
                        String _catdpregalo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_REGALO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CLASIF"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO"))]);
                        String _catdppreciosimptos = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO_SIMPTOS"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpalmacen, _catdpid, _catdpidprod, _catdptipo, _catdppzas,
                                _catdpusuario, _catdpfecha, _catdpregalo, _catdpclasif, _catdpprecio, _catdppreciosimptos}));
                    }
                    // Sets the same flag as hist_datos.
                    _listo3 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    } else if (_listo4.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))
                            && _inve.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("estatus")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _vestatus = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_ESTATUS"))]);
                        // A Liquidado row shows a message; every other row runs a full _envioinfo,
                        // once per row.
                        if (_vestatus.equals("Liquidado")) {
                            Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),
                                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                        } else {
                            _envioinfo();
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("punteo")) {
                    // Two removals: the first takes any occurrence and the second one more
                    // occurrence found after index 0, so a single answer can clear both punteo
                    // tags queued by _cargar____click's second batch.
                    if (_reqs.IndexOf("punteo") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("punteo"));
                    }
                    if (_reqs.IndexOf("punteo") > 0) {
                        _reqs.RemoveAt(_reqs.IndexOf("punteo"));
                        Common.LogImpl("514942502", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _hvdcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_CLIENTE"))]);
                        String _hvlong = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_LONG"))]);
                        String _hvlat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_LAT"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO PUNTEO_GPS(HV_CLIENTE, HV_LONG, HV_LAT) VALUES (?,?,?)",
                                Common.ArrayToList(new Object[]{_hvdcliente, _hvlong, _hvlat}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("hist_datos")) {
                    if (_reqs.IndexOf("hist_datos") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("hist_datos"));
                    }
                    Common.LogImpl("514942524", _l_ruta.getText(), 0);
                    Common.LogImpl("514942525",
                            "********  Insertamos HV - " + Common.SmartStringFormatter("", _result.Rows.getSize()), 0);
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    int _cons = 0;
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _hvdcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CLIENTE"))]);
                        String _hvdpronombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_PRONOMBRE"))]);
                        String _hvdcant = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CANT"))]);
                        String _hvdcostotot = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_COSTO_TOT"))]);
                        String _hvdfecha = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_FECHA"))]);
                        String _hvdcodpromo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CODPROMO"))]);
                        String _hvdproid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_PROID"))]);
                        String _hvdnumticket = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_NUM_TICKET"))]);
                        String _hvdnumregistro = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_NUM_REGISTRO"))]);
                        String _hvdrechazo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_RECHAZO"))]);
                        String _placa = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("PLACA"))]);
                        // Every downloaded line is stored with BCAJAS and CANTC "0", and the _OR
                        // copies get the same values.
                        String _bcajas = BA.NumberToString(0);
                        String _cantc = BA.NumberToString(0);
                        _cons++;
                        Common.LogImpl("514942544", _hvdpronombre + ", " + _hvdcant + ", " + _hvdcliente, 0);
                        // Without a route every line is stored; with one, a line already present
                        // with the same client, product, quantity and promo code is skipped.
                        if (_l_ruta.getText().equals("0")) {
                            Common.LogImpl("514942546", "No hay ruta, guardamos todos", 0);
                            starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR,PLACA) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?,?)",
                                    Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                    _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo, _bcajas, _cantc,
                                    Integer.valueOf(_cons), _bcajas, _cantc, _placa}));
                            // HIST_VENTAS2 keeps a copy without the box columns; appear's
                            // MONTO_TOTAL_DIA sums it.
                            starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",
                                    Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                    _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo}));
                        } else {
                            // Only store the sale line if it is not already there
                            SQL.CursorWrapper _cursor5 = new SQL.CursorWrapper();
                            _cursor5.setObject(starter._skmt.ExecQuery2("select HVD_CLIENTE from HIST_VENTAS where HVD_CLIENTE = ? and HVD_PROID = ? AND HVD_CANT = ? AND HVD_CODPROMO = ? ",
                                    new String[]{_hvdcliente, _hvdproid, _hvdcant, _hvdcodpromo}));
                            if (_cursor5.getRowCount() == 0) {
                                Common.LogImpl("514942553", "Guardamos " + Common.SmartStringFormatter("", _hvdcliente), 0);
                                starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR,PLACA) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?,?)",
                                        Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                        _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo, _bcajas, _cantc,
                                        Integer.valueOf(_cons), _bcajas, _cantc, _placa}));
                                starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",
                                        Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                        _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo}));
                            }
                            _cursor5.Close();
                        }
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    Common.LogImpl("514942561",
                            "********  Terminamos HV - " + Common.SmartStringFormatter("", _result.Rows.getSize()), 0);
                    _listo3 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("variables")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _vardesc = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VA_DESCRIPCION"))]);
                        String _varvalor = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VA_VALOR"))]);
                        // Rows are appended without clearing CAT_VARIABLES first.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{_vardesc, _varvalor}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("PAGARES")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _tmpmontopagare = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("TMP_MONTO_PAGARE"))]);
                        String _tmpcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("TMP_CLIENTE"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO PAGARES(TMP_MONTO_PAGARE, TMP_CLIENTE) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{_tmpmontopagare, _tmpcliente}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_pedido")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSP"))]);
                        // The server count is compared as text with the local count; a mismatch
                        // shows both numbers.
                        if (_cuantos_pedido.equals(BA.NumberToString(_vcuantos))) {
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_pedido), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_pedidoc")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSC"))]);
                        if (_cuantos_pedidosc.equals(BA.NumberToString(_vcuantos))) {
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_pedidosc), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_noventa")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSN"))]);
                        if (_cuantos_noventa.equals(BA.NumberToString(_vcuantos))) {
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_noventa), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("insert_pedido")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("version")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // VERSION is cleared before each insert, so only the last row stays.
                        starter._skmt.ExecNonQuery("delete from VERSION");
                        String _version = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VE_VERSION"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",
                                Common.ArrayToList(new Object[]{_version}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("count_cli")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // Keeps the last row's COUNT_CLIE.
                        _count_clie = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("COUNT_CLIE"))]);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ruta")) {
                    if (_reqs.IndexOf("ruta") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("ruta"));
                        Common.LogImpl("514942692", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _varvalido = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("VALIDO"))]);
                        // OK enables loading; upload appears when no client is left to visit or
                        // the user is ROOT.
                        if (_varvalido.equals("OK")) {
                            if (_l_ctast.getText().equals("0")) {
                                _subir.setVisible(true);
                            } else if (!_l_ctast.getText().equals("0")) {
                                _subir.setVisible(false);
                            }
                            _cargar.setVisible(true);
                            if (subs._dameusuariodedb(ba).equals("ROOT")) {
                                _subir.setVisible(true);
                            }
                            _connecta.setVisible(false);
                            starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
                            starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",
                                    Common.ArrayToList(new Object[]{_e_ruta.getText()}));
                            b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
                            if (_conn.equals("1")) {
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexi\u00f3n con el Servidor."), true);
                            }
                        } else {
                            // A route not assigned to the user hides every action button, connect
                            // included.
                            Common.MsgboxAsync(BA.ObjectToCharSequence("La ruta no esta asignada a este usuario"),
                                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                            _cargar.setVisible(false);
                            _subir.setVisible(false);
                            _inv.setVisible(false);
                            _connecta.setVisible(false);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("coords_almacen")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        Common.LogImpl("514942728", "Coordenadas del almacen: "
                                + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))])
                                + ","
                                + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]), 0);
                        double _longitudalmacen = 0.0;
                        double _latitudalamacen = 0.0;
                        // Non-numeric coordinates fall back to 0,0.
                        if (Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]))
                                && Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]))) {
                            _latitudalamacen = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]);
                            _longitudalmacen = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]);
                        }
                        starter._cedislocation.setLatitude(_latitudalamacen);
                        starter._cedislocation.setLongitude(_longitudalmacen);
                        starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",
                                Common.ArrayToList(new Object[]{"COORDS_ALMACEN"}));
                        // Stored as "longitude,latitude", replacing any previous COORDS_ALMACEN
                        // row.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{"COORDS_ALMACEN",
                                BA.NumberToString(_longitudalmacen) + "," + BA.NumberToString(_latitudalamacen)}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ins_reparto")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // Logs every column name and value of the answer.
                        BA.IterableList _repartosn = _result.Columns.Keys();
                        int columnCount = _repartosn.getSize();
                        for (int _ii = 0; _ii < columnCount; _ii++) {
                            String _columnrepartos = BA.ObjectToString(_repartosn.Get(_ii));
                            Common.LogImpl("514942750", _columnrepartos + ": "
                                    + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get(_columnrepartos))]), 0);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ins_rechazos")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        BA.IterableList _repartosn = _result.Columns.Keys();
                        int columnCount = _repartosn.getSize();
                        for (int _ii = 0; _ii < columnCount; _ii++) {
                            String _columnrepartos = BA.ObjectToString(_repartosn.Get(_ii));
                            Common.LogImpl("514942761", _columnrepartos + ": "
                                    + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get(_columnrepartos))]), 0);
                        }
                    }
                }
            }
        }
        // The job is released after every tag block has read its result.
        _job._release();
        // All pending requests answered: make sure CHECADO_CHECK holds a row
        if (_reqs.getSize() == 0) {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS FROM CHECADO_CHECK"));
            _c.setPosition(0);
            // Only an empty table gets the row, so an existing value, 0 or 1, is kept.
            if (_c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                starter._skmt.ExecNonQuery2("insert into CHECADO_CHECK (CHECADO) VALUES(?)",
                        Common.ArrayToList(new String[]{"0"}));
            }
            _c.Close();
        }
        return "";
    }

	/**
	 * Opens the tapped client. The row text begins with the client code and a space, so the first
	 * split part is the code; it is stored as the only CUENTAA row, which appear's NOVENTA cleanup
	 * also reads.
	 */
	public String _listview1_itemclick(int _position, Object _value) throws Exception{
		Common.LogImpl("515794177", BA.ObjectToString(_value), 0);
		String[] _mate;
		_mate = Regex.Split(" ", BA.ObjectToString(_value));

		Common.LogImpl("515794180", _mate[0], 0);
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{_mate[0]}));

		b4xpages._showpage(ba, "Cliente");

		_panel1.setVisible(false);

		return "";
	}

	/**
	 * Serial printer result: success sets _pasa_imp to "1"; failure asks modally whether to retry
	 * and runs _startprinter again on Reprint.
	 */
	public String _printer_connected(boolean _connected) throws Exception{
		if (_connected) {

			_pasa_imp = "1";

		} else {
			int dialogResponse;
			dialogResponse = Common.Msgbox2(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence("Printer Error"), "Reprint", "Cancel", "", (Bitmap) Common.Null, ba);

			if (dialogResponse == DialogResponse.POSITIVE) {
				_startprinter();

			}
		}

		return "";
	}
	/**
	 * On success saves the connected address as the only MACIMP row and raises the flag the print
	 * routines poll; on failure counts the error.
	 */
	public String _printer1_connected(boolean _connected) throws Exception{
		if (_connected) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"), false);

			starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?", Common.ArrayToList(new Object[]{"MACIMP"}));
			starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)", Common.ArrayToList(new Object[]{"MACIMP", starter._mac_impresora}));
			_impresoraconectada = true;

		} else {

			Common.LogImpl("516318476", "Error conectando la impresora", Colors.Red);
			// E.g. the first failure sets 1; the second makes 2, which exceeds 1, so the address
			// becomes "0" and the counter restarts.
			_errorimpresora = _errorimpresora + 1;
			if (_errorimpresora > 1) {
				starter._mac_impresora = "0";
				_errorimpresora = 0;
			}
		}

		return "";
	}
	public String _printer1_error() throws Exception{
		Common.LogImpl("516384001", "error printer", 0);

		return "";
	}

	/**
	 * Connects the serial port to a paired device: none shows Printer Not Found, exactly one is
	 * used directly, and several are offered in a list.
	 */
	public String _startprinter() throws Exception{
		anywheresoftware.b4a.objects.collections.Map _paireddevices = new anywheresoftware.b4a.objects.collections.Map();
		anywheresoftware.b4a.objects.collections.List _choices = new anywheresoftware.b4a.objects.collections.List();

		Common.ToastMessageShow(BA.ObjectToCharSequence("Printing....."), true);

		// Get a list of paired devices
		_paireddevices.Initialize();

		try {
			// GetPairedDevices returns device names mapped to addresses; the address is what
			// Connect receives.
			_paireddevices = _cmp20.GetPairedDevices();
		} catch (Exception e1) {
			ba.setLastException(e1);
			Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"), BA.ObjectToCharSequence("Printer Error"), ba);
			if (_printer.IsInitialized()) _printer.Close();
			_cmp20.Disconnect();
		}

		// If GetPairedDevices threw, _paireddevices is still the empty map initialized above, so this
		// reports "Printer Not Found" too.
		if (_paireddevices.getSize() == 0) {
			Common.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"), BA.ObjectToCharSequence(""), ba);
		} else if (_paireddevices.getSize() == 1) { //Connect to the only printer in the list
			try {
				_cmp20.Connect(ba, BA.ObjectToString(_paireddevices.Get(_paireddevices.GetKeyAt(0))));
			} catch (Exception e16) {
				ba.setLastException(e16);
				Common.Msgbox(BA.ObjectToCharSequence("Connecting"), BA.ObjectToCharSequence("Printer Error"), ba);
				if (_printer.IsInitialized()) _printer.Close();
				_cmp20.Disconnect();
			}
		} else { //more than one printer, show the list for user to select
			_choices.Initialize();
			{
				final int step = 1;
				final int limit = _paireddevices.getSize() - 1;
				// Copies the device names in map order, so the index InputList returns also
				// selects the same entry in _choices.
				for (int i = 0; (step > 0 && i <= limit) || (step < 0 && i >= limit); i = (0 + i + step)) {
					_choices.Add(_paireddevices.GetKeyAt(i));
				}
			}
			int _index;
			// InputList returns the chosen index or DialogResponse.CANCEL.
			_index = Common.InputList(_choices, BA.ObjectToCharSequence("Choose device"), -1, ba);

			if (_index != DialogResponse.CANCEL) { //Connect to printer selected by user

				// The result arrives in _printer_connected.
				_cmp20.Connect(ba, BA.ObjectToString(_paireddevices.Get(_choices.Get(_index))));
			}
		}
		return "";
	}

	/**
	 * Uploads the day's data after checking connectivity and reading the user; without a
	 * connection it returns before sending anything.
	 */
	public String _subir_click() throws Exception{

		if (Common.Not(_isconnectedtointernet())) {

			Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"), BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
			return "";
		}

		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
		_c.setPosition(0);
		_usuario = _c.GetString("USUARIO");

		_c.Close();
		//***********************checamos si ya se bloqueo el envio de informacion
		//para que no se repita el envio de datos
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM BLOCKENVIO"));


		// The row count only decides whether a BLOCKENVIO row is added; _envioinfo runs in both
		// branches.
		if (_c.getRowCount() == 0) {

			starter._skmt.ExecNonQuery2("INSERT INTO BLOCKENVIO(ENVIADO) VALUES (?)", Common.ArrayToList(new Object[]{Integer.valueOf(1)}));
			_envioinfo();
		} else {
			_envioinfo();
		}
		//***********************************************************************
		_c.Close();

		return "";
	}

	/**
	 * Sends the three count queries compared in _jobdone, hides _img2 and stops the timer, so it
	 * fires once per enable.
	 */
	public String _t1_tick() throws Exception{
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedido";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedido");

		_cmd.Initialize();
		_cmd.Name = "select_cuantos_noventa_mards";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_noventa");

		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedidoc";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedidoc");

		_img2.setVisible(false);
		_t1.setEnabled(false);
		return "";
	}
	/**
	 * Requests the server counts for the typed route and warehouse, moves both bars to 50 with
	 * VALIDANDO, and stops the timer; the CONTEO_DATOS block of _jobdone finishes the bars.
	 */
	public String _t8_tick() throws Exception{

		_cmd.Initialize();
		_cmd.Name = "select_conteo_izca";
		_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
		_reqmanager._executequery(_cmd, 0, "CONTEO_DATOS");

		_l_carga2.setText(BA.ObjectToCharSequence("VALIDANDO"));
		_l_carga.setText(BA.ObjectToCharSequence("VALIDANDO"));
		_pb_carga.setProgress(50);
		_pb_carga2.setProgress(50);

		_t8.setEnabled(false);

		return "";
	}
	/**
	 * Removes colons, parses the text and truncates toward zero; any parse failure returns "0".
	 * E.g. "12:30" gives "1230", "45.9" gives "45", "-2.7" gives "-2" and "abc" gives "0".
	 */
	public String _to_number_vb(Object _string) throws Exception{
		String _stringa = "";

		_stringa = BA.ObjectToString(_string);
		try {

			return BA.NumberToString((int) Double.parseDouble(_stringa.replace(":", "")));
		} catch (Exception e1) {
			ba.setLastException(e1);

			return BA.NumberToString(0);
		}
	}


	/**
	 * Opens the clients page unless the checklist is still pending.
	 */
	public String _trabajar_click() throws Exception{
		if (_b_check.getVisible()) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);

		} else {
			b4xpages._showpage(ba, "Clientes");
		}

		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _p_carga_click() throws Exception{
		return "";
	}
	public String _p_prod_click() throws Exception{
		return "";
	}

	/**
	 * Back-press logic as a resumable state machine; no state sleeps, so one resume call runs it
	 * to the end.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(pelnevex.keymon.lat.c_principal parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_principal parent;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:

						state = 1;
						break;
					case 1:

						// The checks run in this order, so an open panel1 is
						// handled before p_prod, and Login is shown only when neither is visible.
						state = 8;
						if (parent._panel1.getVisible()) {
							state = 3;
						} else if (parent._p_prod.getVisible()) {
							state = 5;
						} else {
							state = 7;
						}
						break;
					case 3:

						state = 8;
						Common.LogImpl("515007747", "PANEL1 VISIBLE", 0);
						parent._b_regresa_click();
						break;
					case 5:

						state = 8;
						parent._p_prod.setVisible(false);
						break;
					case 7:

						state = 8;
						b4xpages._showpage(ba, "Login");
						break;
					case 8:
						state = -1;
						// Returns false as the close-request result.
						Common.ReturnFromResumableSub(this, false);
						return;
				}
			}
		}
	}

/**
 * Starts the delivery-summary print. The resumable sub returns at its first Sleep and resumes on
 * later message-loop turns, so this method returns before printing ends.
 */
public void _b_impresion_rec_click() throws Exception{
ResumableSub_b_impresion_rec_Click rsub = new ResumableSub_b_impresion_rec_Click(this);
rsub.resume(ba, null);
}
// Prints the delivery summary; runs as a resumable state machine because of the Sleep calls.
public static class ResumableSub_b_impresion_rec_Click extends BA.ResumableSub {
public ResumableSub_b_impresion_rec_Click(c_principal parent) {
this.parent = parent;
}
c_principal parent;
/**
 * Loop bounds, counters and totals are fields of the sub so they survive across Sleep calls.
 */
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
parent._usuario = parent._c.GetString("USUARIO");
// Date and time formats are set globally to dd/MM/yyyy and HH:mm:ss for the ticket header and stay
// set afterwards.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
parent._c.Close();
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
// Disconnecting first means the connected branch below runs only if _isconnected still reports
// true.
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
// Waits one second per tick, and _cont counts the ticks.
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 53;
return;
case 53:
this.state = 7;
_cont = (int) (_cont+1);
 if (true) break;

case 7:
this.state = 12;
// On the second tick the connection is tried again.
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
// After the fourth tick the flag is forced true, so the wait ends after about four seconds whether
// or not the printer connected.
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
// After half a second the flag is cleared, so the next print waits for a new connection event.
parent.__c.Sleep(ba,this,(int) (500));
this.state = 54;
return;
case 54:
this.state = 38;
parent._impresoraconectada = parent.__c.False;
 if (true) break;

case 21:
this.state = 22;
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 22:
this.state = 37;
// As in the first branch, this waits on the flag, which is forced after four ticks.
if (parent.__c.Not(parent._impresoraconectada)) { 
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
// One row per product, skipping rows whose product is its own promo code; total is pieces minus
// rejected pieces.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_RECHAZOCANT), 0) AS HVD_RECHAZOCANT, IFNULL(SUM(HVD_CANT), 0) AS HVD_CANT, (IFNULL(SUM(HVD_CANT), 0) - IFNULL(SUM(HVD_RECHAZOCANT), 0)) as total, HVD_PROID from HIST_VENTAS where HVD_PROID <> HVD_CODPROMO GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"))));
if (true) break;

case 39:
this.state = 52;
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
// Quantity re-ordered in PEDIDO for this product, across all clients.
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
_c3.Close();
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._c.GetString("HVD_PRONOMBRE")+parent.__c.CRLF);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring("TP: "+BA.NumberToString(parent._c.GetInt("HVD_CANT"))+"  ");
parent._printer1._setjustify((int) (1));
// TE adds the re-ordered pieces back to the delivered total and TR subtracts them from the
// rejected ones: e.g. 20 pieces, 5 rejected and 2 re-ordered print TP 20, TE 17, TR 3.
parent._printer1._writestring("   TE: "+BA.NumberToString((double)(parent._c.GetInt("total")+(double)(Double.parseDouble(_resta))))+"  ");
parent._printer1._setjustify((int) (2));
parent._printer1._writestring("   TR: "+BA.NumberToString((double)(parent._c.GetInt("HVD_RECHAZOCANT")-(double)(Double.parseDouble(_resta))))+"  ");
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(" "+parent.__c.CRLF);
// The running totals are cast to int after each product.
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
// Disconnecting and hiding the progress dialog follow one second after the last write.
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
// Loop condition over the summary rows; state 58 advances _i.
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

/**
 * Starts the inventory print; like the summary print, it returns before the resumable sub
 * finishes.
 */
public void _b_imp_inventario_click() throws Exception{
ResumableSub_b_imp_inventario_Click rsub = new ResumableSub_b_imp_inventario_Click(this);
rsub.resume(ba, null);
}
/**
 * Prints the inventory ticket: it connects the way the summary print does, with longer waits, then
 * prints the logo, a header with date, route and user, one line per product and the total.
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
// The seventh tick retries the connection.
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
// After the sixteenth tick the flag is forced true, ending the wait after about sixteen seconds.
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
// This loop ends when the flag is set; forcing the flag after five ticks gives up waiting.
if (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada)) {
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
// In the connected branch the retry comes on the second tick.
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
// The logo from the assets is resized to 92 × 92 keeping its aspect ratio, then converted to black
// and white, dithered with threshold 128 and packed for the printer.
_bmp.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inventarios.jpg",(int) (92),(int) (92),anywheresoftware.b4a.keywords.Common.True);
_myimage = parent._printer1._imagetobwimage(_bmp);
_myimage = parent._printer1._ditherimage2d(_myimage,(int) (128));
_myimage = parent._printer1._packimage(_myimage);
parent._printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
// The logo is written between _printer1's _reverse and _unreverse sequences.
parent._printer1._writestring(parent._printer1._reverse);
parent._printer1._printimage(_myimage);
parent._printer1._writestring(parent._printer1._unreverse);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._c = new SQL.CursorWrapper();
// Sums the quantity per product, leaving out Cobranza Pendiente rows and rows whose product is its
// own promo code.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_CANT), 0) AS HVD_CANT, HVD_PROID from HIST_VENTAS WHERE HVD_PRONOMBRE <> 'Cobranza Pendiente' and HVD_PROID <> HVD_CODPROMO GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"));
parent._lv_prod_prin.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._lv_prod_prin.Clear();
parent._printer1._setjustify((int) (0));
_sdate = "";
_stime = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Header lines follow the logo: date, time, route label and the database user.
parent._printer1._writestring("Fecha: "+_sdate+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Hora: "+_stime+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Ruta: "+parent._l_ruta.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Usuario: "+parent._subs._dameusuariodedb(ba)+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 39:
//if
this.state = 56;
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
// The quantity is printed first, then the product name on the same line.
parent._c.setPosition(_i);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._c.GetString("HVD_CANT")+"- ");
parent._printer1._setjustify((int) (0));
// HVD_PRONOMBRE must be non-empty, since its first character is taken.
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
// Skips the first four characters, e.g. "123 Water" prints "Water"; a name shorter than four
// characters throws.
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
// The total leaves out what the list leaves out, so it is the sum of the printed quantities.
_sumainv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("SELECT SUM(HVD_CANT) AS CANTIDAD FROM HIST_VENTAS WHERE HVD_PRONOMBRE <> 'Cobranza Pendiente' and HVD_CODPROMO <> HVD_PROID"));
_sumainv.setPosition((int) (0));
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
// SUM over no rows is NULL, which prints as "null".
parent._printer1._writestring("Total piezas: "+_sumainv.GetString("CANTIDAD")+anywheresoftware.b4a.keywords.Common.CRLF);
_sumainv.Close();
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// The printer disconnects one second after the last line.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 65;
return;
case 65:
//C
this.state = -1;
;
parent._printer1._disconnect();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
}
