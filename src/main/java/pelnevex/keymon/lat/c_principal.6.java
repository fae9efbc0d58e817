package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * The cursor fields _c, _d, _b and _f are reused for one query after another inside _envioinfo.
 * Each is reassigned without regard to its previous contents.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public dbrequestmanager _reqmanager = null;
	public SQL.CursorWrapper _c = null;
	public SQL.CursorWrapper _d = null;
	public SQL.CursorWrapper _b = null;
	public SQL.CursorWrapper _f = null;
	public byte[] _foto1 = null;
	public dbrequestmanager._dbcommand _cmd = null;
	public LabelWrapper _l_ctast = null;
	public EditTextWrapper _e_ruta = null;
	public LabelWrapper _l_ruta = null;
	public String _almacen = "";
	public String _res = "";
	public String _cuantos_noventa = "";

	/**
	 * Asks Android's ConnectivityManager through reflection. A null active network means no
	 * connection, and a network that is still connecting counts as connected.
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
public String  _e_ruta_enterpressed() throws Exception{
// Only an exact, case-sensitive "FIN DIA" triggers anything. Any other text leaves the database
// untouched.
if (_e_ruta.getText().equals("FIN DIA")){ 
_res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?"),BA.ObjectToCharSequence("Cierre"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
// Msgbox2 returns an int. Both sides are turned into strings, so the comparison is between text
// forms of the same number.
if ((_res).equals(BA.NumberToString(DialogResponse.POSITIVE))) {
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
// The page refresh is called only after every delete has run, so it sees the emptied tables.
_b4xpage_appear();
 };
// This runs for every "FIN DIA" entry, whether or not the user confirmed, so waypoints are cleared
// even when the other tables are kept.
starter._skmt.ExecNonQuery("delete from waypoints");
 };
return "";
}
/**
 * Sends the local rows to the server, one command per row, in a fixed order: noventa, reprogrammed
 * clients, pagarés, unsent abonos, rejections, pedidos, REPARTO_GEO, coin and bill tabulators, and
 * finally one summary command. Nothing is deleted here.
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
int _rech_cant = 0;
double _rech_costou = 0;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_FOTO, NV_REPROGRAMAR FROM NOVENTA"));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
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
// COUNT(*) always returns exactly one row, so position 0 is valid even when NOVENTA is empty.
_d.setPosition((int) (0));
_cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
_d.Close();
_cur = new SQL.CursorWrapper();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from noventa where nv_reprogramar = 1"));
if (_cur.getRowCount()>0) {
{
final int step145 = 1;
final int limit145 = (int) (_cur.getRowCount()-1);
for (_l = (int) (0); (step145 > 0 && _l <= limit145) || (step145 < 0 && _l >= limit145); _l = ((int)(0 + _l + step145)) ) {
_cur.setPosition(_l);
_hist = new SQL.CursorWrapper();
// Only clients with a sales-history row that joins to kmt_info are sent as reprogrammed. Only the
// first matching row supplies the date and route.
_hist = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_FECHA, CAT_CL_RUTA FROM HIST_VENTAS INNER JOIN kmt_info on HVD_CLIENTE = cat_cl_codigo WHERE HVD_CLIENTE = ?",new String[]{_cur.GetString("NV_CLIENTE")}));
if (_hist.getRowCount()>0) {
_hist.setPosition((int) (0));
// Logs the total number of reprogrammed rows, not the current client.
Common.LogImpl("514745631","Enviamos reprogramados: "+BA.NumberToString(_cur.getRowCount()),0);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_reprogramar3_IZCA";
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("NV_CLIENTE")),(Object)(_cur.GetString("NV_REPROGRAMAR")),(Object)(_hist.GetString("HVD_FECHA")),(Object)(_hist.GetString("CAT_CL_RUTA")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_reprogramar");
 };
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
_array = Regex.Split(" ",_cur.GetString("PA_FECHA_PREV"));
_arraytmp = new String[(int) (0)];
Arrays.fill(_arraytmp,"");
// Takes the date part before the first space and splits it on "/". It needs at least three pieces
// and a year of two or more characters. Example: "15/03/2024 10:00" gives "15", "03", "2024".
_arraytmp = Regex.Split("/",_array[(int) (0)]);
// Fecha previa como dd/MM/yy (año de dos dígitos)
_dte = _arraytmp[(int) (0)]+"/"+_arraytmp[(int) (1)]+"/"+_arraytmp[(int) (2)].substring((int) (2));
_array = new String[(int) (0)];
Arrays.fill(_array,"");
_array = Regex.Split("/",_cur.GetString("PA_CAPTURA"));
// PA_CAPTURA is split on "/" without first dropping a time part. "15/03/2024" becomes "15/03/24",
// but "15/03/2024 10:00" would keep " 10:00" after the year.
_id = _array[(int) (0)]+"/"+_array[(int) (1)]+"/"+_array[(int) (2)].substring((int) (2));
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("PA_CLIENTE")),(Object)(_cur.GetString("PA_MONTO")),(Object)(_id),(Object)(_cur.GetString("PA_ALMACEN")),(Object)(_cur.GetString("PA_RUTAPREV")),(Object)(_cur.GetString("PA_RUTA_REP")),(Object)(_dte),(Object)(_cur.GetString("PA_USUARIO"))};
_reqmanager._executecommand(_cmd,"ins_pagares");
 }
};
 };
_cur.Close();
_cur = new SQL.CursorWrapper();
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
// Re-queried for every abono, and always the first HIST_VENTAS row is used, so every abono carries
// the same sales date. If HIST_VENTAS is empty the date stays "".
_hvd_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * from HIST_VENTAS"));
if (_hvd_cur.getRowCount()>0) {
_hvd_cur.setPosition((int) (0));
_fechahistventas = _hvd_cur.GetString("HVD_FECHA");
 };
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_abono_IZCAREP2";
_cmd.Parameters = new Object[]{(Object)(_cur.GetString("a_usuario")),(Object)(_cur.GetString("a_ruta")),(Object)(_cur.GetString("a_cliente")),(Object)(_cur.GetString("a_abono")),(Object)(_cur.GetString("a_fecha")),(Object)(_almacen),(Object)("REPARTO"),(Object)(_cur.GetString("TIPO_PAGO")),(Object)(_cur.GetString("CONSECUTIVO")),(Object)(_cur.GetString("NUM_TICKET")),(Object)(_cur.GetString("RUTA_REP")),(Object)(_fechahistventas)};
// The request tag is built per client, so two abonos for the same client share one tag.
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
// Delivered quantity left after the rejection, truncated to int. 10 − 10 = 0 is a full rejection
// and 10 − 3 = 7 is partial. A remainder such as 10 − 9.5 = 0.5 truncates to 0 and also counts as
// full.
_rech_cant = (int) (((double)(Double.parseDouble(_c.GetString("HVD_CANT")))-(double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))));
// Unit cost is the total divided by the quantity, rounded to two decimals and formatted without
// grouping so that parseDouble can read it back. Example: 125 / 4 = 31.25.
_rech_costou = (double)(Double.parseDouble(Common.NumberFormat2((double)(Double.parseDouble(_c.GetString("HVD_COSTO_TOT")))/(double)Double.parseDouble(_c.GetString("HVD_CANT")),(int) (0),(int) (2),(int) (2),false)));
// Rechazo total: el 1 va en la posición de rechazo completo; si no, en la de parcial
if (_rech_cant==0) {
// The rejected amount is the rejected quantity times the unit cost, for example 3 × 31.25 = 93.75.
// The 1 and the "" swap places between the two branches, so the argument order must stay as
// written.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))*_rech_costou),(Object)(_c.GetString("HVD_CODPROMO")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("HVD_NUM_TICKET")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(1),(Object)(""),(Object)(_almacen),(Object)(_rech_costou)};
 }else {
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))*_rech_costou),(Object)(_c.GetString("HVD_CODPROMO")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("HVD_NUM_TICKET")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(""),(Object)(1),(Object)(_almacen),(Object)(_rech_costou)};
 };
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
_c.Close();
 };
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
// The route, warehouse and sales-date cursors are fixed at their first row. Every denomination row
// is sent with that same route, warehouse and date.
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
// Only the text before the first space of HVD_FECHA is sent, which drops any time part.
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
// Parameters are positional. This command takes the warehouse before the route, the reverse of the
// coin command.
_cmd.Parameters = new Object[]{(Object)(_b.GetString("ID_ALMACEN")),(Object)(_d.GetString("RUTAA")),(Object)(_c.GetString("MIL")),(Object)(_c.GetString("QUINIENTOS")),(Object)(_c.GetString("DOCIENTOS")),(Object)(_c.GetString("CIEN")),(Object)(_c.GetString("CINCUENTA")),(Object)(_c.GetString("VEINTE")),(Object)(_array[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_bill");
 }
};
_c.Close();
_d.Close();
_b.Close();
_f.Close();
 };
// The summary is always sent, even when every table above was empty. It carries the delivered and
// rejected results, the tag "ENVIO" and the app's version name.
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_IZCA2";
_cmd.Parameters = new Object[]{(Object)(subs._dameusuariodedb(ba)),(Object)(_l_ruta.getText()),(Object)(_almacen),(Object)(_l_ctast.getText()),(Object)(subs._traeentregados(ba).getObject()),(Object)(subs._traerechazados(ba).getObject()),(Object)("ENVIO"),(Object)(B4AApplication.getVersionName())};
_reqmanager._executecommand(_cmd,"inst_drop");
// The toast appears once all commands have been handed to the request manager, not once the server
// has answered.
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),true);
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
public String  _inv_click() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),true);
return "";
}
}
