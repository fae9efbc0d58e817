/*
 * Bundles static helpers that pages and services call with their own BA. They cover SQLite upkeep
 * and lookups, a GPS route log, GZip plus Base64 text packing, yyMMddHHmmss date strings,
 * notifications and centring views. _process_globals must run before any helper, because it
 * creates _gzip, _su, _phn and both SQL wrappers. _revisabd then opens the databases and makes
 * sure their tables exist; many writers call it first when their connection is not initialized.
 * Location fixes travel from the tracker's fused location provider through _revisauug into
 * RUTA_GPS, and _dameruta reads them back as compressed text. Sales and returns move units between
 * REPARTO rows for the account in cuentaa, priced through _traeprecio.
 */
package pelnevex.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.phone.Phone;

import de.donmanfred.GZipStringswrapper;

/**
 * Static helper module for the app's databases, GPS route log, notifications, dates and prices.
 * Some methods use this module's _kmt connection and others use _starter._skmt; both open kmt.db
 * in _starter._ruta. Errors go to errorLog.db through _errorlog.
 */
public class subs {
	/**
	 * The static methods reach other modules (_starter, _tracker, _b4xpages, _main) through this
	 * single instance's fields, because the methods themselves are static.
	 */
	private static subs mostCurrent = new subs();
	/**
	 * A code module has no object to hand out, so callers must use the static methods instead of
	 * asking for an instance.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	
	/**
	 * GZip codec shared by _compress and _decompress; stays null until _process_globals creates
	 * it.
	 */
	public static GZipStringswrapper _gzip = null;
	public static StringUtils _su = null;
	public static Phone _phn = null;
	public static String _devmodel = "";
	/**
	 * Connection used by the route, log and catalog helpers. It is created uninitialized in
	 * _process_globals and opened later by _revisabd or _dameruta.
	 */
	public static anywheresoftware.b4a.sql.SQL _kmt = null;
	/**
	 * Connection to errorLog.db, which holds only the errores table. _revisabd opens it, so each
	 * writer checks IsInitialized first.
	 */
	public static anywheresoftware.b4a.sql.SQL _errorlog = null;
	public static String _ssid = "";
	/**
	 * Caps how many RUTA_GPS rows _dameruta returns; _process_globals sets it to 3000.
	 */
	public static int _rutamaxpoints = 0;
	/**
	 * Set to 48 in _process_globals. In this module it only appears in _dameruta's log line; the
	 * real time window comes from that method's _hrsatras argument.
	 */
	public static int _rutahrsatras = 0;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;
	public pelnevex.keymon.lat.main _main = null;
	public pelnevex.keymon.lat.appupdater _appupdater = null;
	public pelnevex.keymon.lat.foto _foto = null;
	public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
	public pelnevex.keymon.lat.mapa_rutas _mapa_rutas = null;
	public pelnevex.keymon.lat.starter _starter = null;
	public pelnevex.keymon.lat.tracker _tracker = null;
	public pelnevex.keymon.lat.newinst2 _newinst2 = null;
	public pelnevex.keymon.lat.b4xpages _b4xpages = null;
	public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
	public pelnevex.keymon.lat.httputils2service _httputils2service = null;
	public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;
	public static String  _agregacolumna(anywheresoftware.b4a.BA _ba,String _tabla,String _columna,String _tipo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
try {
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// COUNT(*) always yields exactly one row, even for a missing table, so moving to position 0 is
// valid whenever the query itself succeeds.
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"') WHERE name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+"'")));
_rs.setPosition((int) (0));
// The count comes back as text, so it is compared with the string form of 0 rather than as a
// number.
if ((_rs.GetString("fCol")).equals(anywheresoftware.b4a.BA.NumberToString(0))) { 
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("536634630","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\".",0);
 };
} 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
// if the column lookup fails, try to add the column directly
try {
// If the column already exists or the table is missing, this ALTER throws, and the inner catch
// absorbs the error.
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("536634635","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\"..",0);
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
// The error is only logged; nothing is rethrown, so the caller carries on as though the column
// were there.
anywheresoftware.b4a.keywords.Common.LogImpl("536634637",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
 };
 };
return "";
}
/**
 * Trims errores to the rows whose fecha is among the 99 newest, then runs VACUUM to shrink the
 * file. With 150 rows and distinct fecha values, 51 are deleted and 99 remain.
 */
public static String  _borraarribade100errores(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("534471938","Recortamos la tabla de Errores, limite de 100",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// The subquery picks the 99 newest fecha values, and every row sharing one of them survives.
_errorlog.ExecNonQuery("DELETE FROM errores WHERE fecha NOT in (SELECT fecha FROM errores ORDER BY fecha desc LIMIT 99 )");
_errorlog.ExecNonQuery("vacuum;");
return "";
}
/**
 * Trims bitacora only once it holds more than 650 rows, then keeps the newest 599. The 51-row gap
 * means the DELETE and VACUUM do not run on every call. _revisabd runs unconditionally first, so
 * _kmt is open and bitacora exists.
 */
public static String  _borraarribade600renglonesbitacora(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("534537474","Recortamos la tabla de la Bitacora, limite de 600",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery("select fecha from bitacora")));
_rs.setPosition((int) (0));
// With 651 rows the trim deletes 52 rows and leaves 599; at 650 or fewer nothing happens.
if (_rs.getRowCount()>650) { 
_kmt.ExecNonQuery("DELETE FROM bitacora WHERE fecha NOT in (SELECT fecha FROM bitacora ORDER BY fecha desc LIMIT 599 )");
// VACUUM rewrites the database file so the space freed by the DELETE goes back to the file system.
_kmt.ExecNonQuery("vacuum;");};
_rs.Close();
return "";
}
/**
 * Empties bitacora and compacts the file. There is no IsInitialized check, so _kmt must already be
 * open.
 */
public static String  _borralogdb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("534144257","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_kmt.ExecNonQuery("delete from bitacora");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Opening gps.txt with append set to False truncates it, creating it if absent. Writing the
 * zero-length byte array then leaves an empty file that _guardainfoenarchivo can append to.
 */
public static String  _borramosarchivogps(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
byte[] _bytestowrite = null;
_os = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.False);
_bytestowrite = "".getBytes("UTF8");
_os.WriteBytes(_bytestowrite,(int) (0),_bytestowrite.length);
_os.Close();
return "";
}
/**
 * Sets the left edge so the button's centre sits at the middle of width _ww. For _ww=720 and a
 * width of 201: Round(360) minus 100.5 gives 259.5, and the int cast truncates it to 259.
 */
public static String  _centraboton(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _b,int _ww) throws Exception{
_b.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_ww/(double)2)-_b.getWidth()/(double)2));
return "";
}
/**
 * Same centring formula as _centraboton, applied to a label; the result is truncated toward zero
 * by the int cast.
 */
public static String  _centraetiqueta(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _l,int _ww) throws Exception{
_l.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_ww/(double)2)-_l.getWidth()/(double)2));
return "";
}
/**
 * Same centring formula as _centraboton, applied to a ListView.
 */
public static String  _centralistview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lv,int _ww) throws Exception{
_lv.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_ww/(double)2)-_lv.getWidth()/(double)2));
return "";
}
/**
 * Same centring formula as _centraboton, applied to a panel; the caller's _ww must be the parent's
 * width for the result to be centred.
 */
public static String  _centrapanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,int _ww) throws Exception{
_p.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(_ww/(double)2)-_p.getWidth()/(double)2));
return "";
}
/**
 * Gzips the text and Base64-encodes the bytes, so the result is plain ASCII that can travel in
 * JSON or form fields. _decompress reverses it. The log records the encoded length, not the
 * original length.
 */
public static String  _compress(anywheresoftware.b4a.BA _ba,String _t) throws Exception{
byte[] _buffer = null;
String _comprimido = "";
_buffer = _gzip.compress(_t);
_comprimido = _su.EncodeBase64(_buffer);
anywheresoftware.b4a.keywords.Common.LogImpl("532702470","Comprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_comprimido.length())),(int) (0));
return _comprimido;
}
/**
 * Copies kmt.db from the internal folder to kmts/guna_rep_kmt.db inside the same folder, reporting
 * the outcome in a toast. When _isgranted is false it only shows a no-permission toast.
 */
public static String  _copiadb(anywheresoftware.b4a.BA _ba,boolean _isgranted) throws Exception{
String _rootexternal = "";
String _s = "";
if (_isgranted) { 
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
// _rootexternal is used only in the log lines further down; it does not affect where the copy
// goes.
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 }else {
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmts");
_s = "/kmts";
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
// If creating kmts throws, the suffix stays empty and the copy lands directly in the internal
// folder beside kmt.db.
_s = "";
 };
try {
// The destination folder is the internal folder plus the suffix from the step above, so a failed
// MakeDir changes where the copy lands.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+_s,"guna_rep_kmt.db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("BD copiada!"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e18) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("No se pudo hacer la copia: "+anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("534865175","rootExternal="+_rootexternal,(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("534865176","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("534865177","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),(int) (0));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("Sin permisos"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns a new mutable bitmap of the same size as _bmp, with _bmp painted over it and _number
 * written on top. The input bitmap is left unchanged.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createbitmapwithnumber(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,int _number) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_out = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_out.InitializeMutable(_bmp.getWidth(),_bmp.getHeight());
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_out.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
// A null source rectangle means the whole bitmap, and the destination rectangle covers the full
// output, so the image is copied 1:1.
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
// The text is white, size 20, centre-aligned at half the width, with its baseline at height/2.4.
// For a 48x60 image that puts the baseline at x=24, y=25.
_cvs.DrawText(_ba,anywheresoftware.b4a.BA.NumberToString(_number),(float) (_bmp.getWidth()/(double)2),(float) (_bmp.getHeight()/2.4),anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT,(float) (20),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _out;
}
/**
 * Reads errores newest first from whichever connection is passed in and builds a JSON object keyed
 * by row index. Each value holds fecha and error. The text is returned either plain or packed
 * through _compress.
 */
public static String  _dameerroresjson(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,int _renglones,boolean _comprimido) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonar = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsd = null;
anywheresoftware.b4a.objects.collections.List _al = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _db = null;
int _j = 0;
String _limit = "";
anywheresoftware.b4a.keywords.Common.LogImpl("534668545","dameErroresJSON",(int) (0));
_jsonar = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_rsd = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_al = new anywheresoftware.b4a.objects.collections.List();
_al.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
_db = new anywheresoftware.b4a.objects.collections.Map();
_db.Initialize();
_j = (int) (0);
_limit = "";
// _renglones 0 means no LIMIT clause, so every row is returned; any other value is inserted as the
// limit.
if (_renglones==0) { 
_limit = "";}
else {
_limit = "limit "+anywheresoftware.b4a.BA.NumberToString(_renglones);};
_rsd.setObject((android.database.Cursor)(_sql.ExecQuery("select * from errores order by fecha desc "+_limit)));
while (_rsd.NextRow()) {
_m.Initialize();
_m.Put((Object)("fecha"),(Object)(_rsd.GetString("fecha")));
_m.Put((Object)("error"),(Object)(_rsd.GetString("error")));
// Keys are sequential integers from 0, so the output looks like {"0":{"fecha":…,"error":…},"1":…},
// with row 0 the newest error.
_db.Put((Object)(_j),(Object)(_m.getObject()));
_j = (int) (_j+1);
 }
;
_rsd.Close();
_jsonar.Initialize(_db);
anywheresoftware.b4a.keywords.Common.LogImpl("534668565",_jsonar.ToString(),(int) (0));
// Callers that pass true must run _decompress on the result before parsing it as JSON.
if (_comprimido) { 
return _compress(_ba,_jsonar.ToString());
}else {
return _jsonar.ToString();
 }
}
/**
 * Builds the recent GPS route as text lines of lat,lon,fecha, reads at most _rutamaxpoints rows
 * after a start time, and returns the text compressed. _tabla names the table and is placed
 * directly in the SQL.
 */
public static String  _dameruta(anywheresoftware.b4a.BA _ba,String _hrsatras,String _tabla) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _fechainico = "";
String _ruta = "";
int _i = 0;
_fechainico = "";
try {
// The start time is now minus _hrsatras hours converted to ms; "48" subtracts 172,800,000 ms. The
// result is formatted as yyMMddHHmmss by _fechakmt.
_fechainico = _fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-Double.parseDouble(_hrsatras)*3600000));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
// A non-numeric _hrsatras makes parseDouble throw, and the window then falls back to midnight
// today.
_fechainico = _fechainiciohoy(_ba);};
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("533226763","fechaInicio: "+_fechainico+" | rutaHrsAtras="+anywheresoftware.b4a.BA.NumberToString(_rutahrsatras),(int) (0));};
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The connection is opened here directly, without the table checks in _revisabd, so _tabla must
// already exist.
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("533226766","select FECHA, LAT, LON from "+_tabla+" where FECHA > "+_fechainico+" order by FECHA desc limit "+anywheresoftware.b4a.BA.NumberToString(_rutamaxpoints),(int) (0));};
// FECHA is compared against an unquoted 12-digit number. This works because yyMMddHHmmss sorts
// numerically in time order within one century.
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery("select FECHA, LAT, LON from "+_tabla+" where FECHA > "+_fechainico+" order by FECHA desc limit "+anywheresoftware.b4a.BA.NumberToString(_rutamaxpoints))));
_rs.setPosition((int) (0));
_ruta = "";
if (_rs.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
_rs.setPosition(_i);
// Each point is prefixed with CRLF, so the text starts with a line break and has one point per
// line, newest first.
_ruta = _ruta+anywheresoftware.b4a.keywords.Common.CRLF+_rs.GetString("LAT")+","+_rs.GetString("LON")+","+_rs.GetString("FECHA");
// This is overwritten on every row, so the main page ends up holding the FECHA of the last row
// read, the oldest point returned.
mostCurrent._b4xpages._mainpage(_ba)._fecharuta = _rs.GetString("FECHA");
 }
};
 };
_rs.Close();
// With no rows, the empty string is still compressed, so callers get a short non-empty Base64
// value rather than "".
return _compress(_ba,_ruta);
}
/**
 * Returns the first USUARIO in usuarioa, or "SinUsuario" when the table is empty, opening _kmt
 * first if needed.
 */
public static String  _dameusuariodedb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _res = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_revisabd(_ba);};
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery("select USUARIO from usuarioa")));
_rs.setPosition((int) (0));
_res = "";
if (_rs.getRowCount()>0) { 
_res = _rs.GetString("USUARIO");
 }else {
_res = "SinUsuario";
 };
_rs.Close();
return _res;
}
public static String  _decompress(anywheresoftware.b4a.BA _ba,String _t) throws Exception{
byte[] _buffer = null;
String _descomprimido = "";
// Base64-decodes _t and gunzips the bytes back to the text, undoing _compress. The logged value is
// the character count.
_buffer = _su.DecodeBase64(_t);
_descomprimido = _gzip.decompress(_buffer);
anywheresoftware.b4a.keywords.Common.LogImpl("532768005","Descomprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_descomprimido.length())),(int) (0));
return _descomprimido;
}
/**
 * Wipes every error row, compacts errorLog.db and confirms with a short toast.
 */
public static String  _deleteerrorlog_db(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
_errorlog.ExecNonQuery("delete from errores");
_errorlog.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("Borrada"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears the whole route log and compacts kmt.db; _kmt must already be open, because nothing here
 * checks it.
 */
public static String  _deletegps_db(anywheresoftware.b4a.BA _ba) throws Exception{
_kmt.ExecNonQuery("delete from RUTA_GPS");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Returns midnight today as a yyMMddHHmmss string by formatting the date with yyMMdd and appending
 * six zeros.
 */
public static String  _fechainiciohoy(anywheresoftware.b4a.BA _ba) throws Exception{
String _df2 = "";
String _hoy = "";
_df2 = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// DateTime.DateFormat is process-wide, so the previous format is saved and restored around the
// call. Otherwise other screens formatting dates would pick up yyMMdd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
_hoy = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"000000";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df2);
anywheresoftware.b4a.keywords.Common.LogImpl("533882117","Hoy="+_hoy,(int) (0));
return _hoy;
}
/**
 * Converts a tick count given as text into a 12-digit yyMMddHHmmss string. Text that is not
 * numeric makes parseDouble throw to the caller, which _dameruta relies on for its fallback.
 */
public static String  _fechakmt(anywheresoftware.b4a.BA _ba,String _fecha) throws Exception{
String _f2 = "";
String _nf = "";
_f2 = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
// The value is parsed as a double and cast to long, so fractional milliseconds are dropped before
// formatting.
_nf = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (Double.parseDouble(_fecha)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_f2);
return _nf;
}
/**
 * Parses a yyMMddHHmmss string back into ticks by splitting it into a 6-digit date part and a
 * 6-digit time part. It returns 0 when the length is not 12 or when parsing fails, and never
 * throws.
 */
public static long  _fechakmt2ticks(anywheresoftware.b4a.BA _ba,String _fecha) throws Exception{
String _parteudf = "";
String _parteuhf = "";
String _df2 = "";
String _erm = "";
long _ugtcks = 0L;
try {
if (_fecha.length()!=12) { 
anywheresoftware.b4a.keywords.Common.LogImpl("534734093","Formato de fecha incorrecto, debe de ser 'YYMMDDHHMMSS', no '"+_fecha+"' largo="+anywheresoftware.b4a.BA.NumberToString(_fecha.length()),(int) (0));
// Any length other than 12 is rejected before parsing, so "yyMMddHHmm" with 10 digits yields 0.
return 0L;
 };
_parteudf = _fecha.substring((int) (0),(int) (6));
_parteuhf = _fecha.substring((int) (6));
_df2 = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
// DateTimeParse reads the date part with DateFormat and the time part with TimeFormat, which is
// why both are set to match the two halves.
_ugtcks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parteudf,_parteuhf);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df2);
return _ugtcks;
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("534734097",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
_erm = "Fecha dada: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fecha))+", Parte Fecha: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_parteudf))+", Parte Hora: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_parteuhf));
anywheresoftware.b4a.keywords.Common.LogImpl("534734098",_erm,anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// Reached only after a parse error; a result of 0 ticks makes _masdexxminskmt report the time as
// elapsed.
return 0L;
}
/**
 * Produces a device identifier. It starts from the model name; a model of 3 characters or fewer is
 * replaced by the android_id setting. A value of at least 3 characters is saved to phnId.txt; a
 * shorter one is replaced by the saved copy.
 */
public static String  _getphnid(anywheresoftware.b4a.BA _ba) throws Exception{
_devmodel = _phn.getModel();
if (_devmodel.length()<=3) { 
_devmodel = _phn.GetSettings("android_id");
 };
// A 7-character model passes straight through and overwrites phnId.txt. The file is read only when
// both the model and the android_id came out shorter than 3 characters.
if (_devmodel.length()>=3) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt",_devmodel);}
else {
if (_devmodel.length()<3) { 
_devmodel = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt");};
 };
return _devmodel;
}
/**
 * Appends the line plus a comma and the current time in MMM-dd HH:mm:ss format to gps.txt, ending
 * with CRLF. _borramosarchivogps truncates the same file.
 */
public static String  _guardainfoenarchivo(anywheresoftware.b4a.BA _ba,String _linea) throws Exception{
String _df2 = "";
String _ahorastr = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
byte[] _bytestowrite = null;
_df2 = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM-dd HH:mm:ss");
_ahorastr = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df2);
_linea = _linea+","+_ahorastr;
_os = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append mode True keeps earlier lines, so the file grows until it is truncated.
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.True);
_bytestowrite = (_linea+anywheresoftware.b4a.keywords.Common.CRLF).getBytes("UTF8");
_os.WriteBytes(_bytestowrite,(int) (0),_bytestowrite.length);
_os.Close();
return "";
}
/**
 * Stores one location sample given as "lat|lon|fecha", or comma-separated, as a RUTA_GPS row.
 * Malformed input is caught and only logged.
 */
public static String  _guardainfoenbd(anywheresoftware.b4a.BA _ba,String _tiempos) throws Exception{
String[] _sep = null;
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("533161217","Guardamos ubicacion en BD - "+_tiempos,(int) (0));};
try {
// Regex.Split takes a pattern, so the pipe is escaped. Text without a pipe yields one element,
// which triggers the comma fallback.
_sep = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_tiempos);
if (_sep.length<2) { 
_sep = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_tiempos);};
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_revisabd(_ba);};
// The field order is fixed: element 2 is the date, and elements 0 and 1 are lat and lon. Fewer
// than three parts throws an index error, which the catch logs.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_sep[(int) (2)]),(Object)(_sep[(int) (0)]),(Object)(_sep[(int) (1)])}));
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("533161225",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
 };
return "";
}
/**
 * Returns the current time as HHmmss. It uses DateTime.Date with a time-only pattern, so the date
 * part is dropped, and restores the shared format afterwards.
 */
public static String  _hmskmt(anywheresoftware.b4a.BA _ba) throws Exception{
String _f2 = "";
String _nf = "";
_f2 = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HHmmss");
_nf = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_f2);
return _nf;
}
/**
 * Appends one row to errores, stamped with the current time from _fechakmt, opening errorLog.db
 * first if needed.
 */
public static String  _insertaenerrores(anywheresoftware.b4a.BA _ba,String _error) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
// fecha has one-second resolution, so errors logged in the same second share a fecha; when
// _borraarribade100errores trims, all rows tied with the oldest kept fecha survive.
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_error)}));
return "";
}
/**
 * Inserts 50 rows with error text "abc" and the current timestamp. Rows written within the same
 * second share a fecha, which affects how _borraarribade100errores trims them.
 */
public static String  _insertarenglonespruebaenerrorlog(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("534603010","insertamos 50 renglones a errorLog",(int) (0));
{
final int step6 = 1;
final int limit6 = (int) (50);
_i = (int) (1) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)("abc")}));
anywheresoftware.b4a.keywords.Common.LogImpl("534603013",BA.NumberToString(_i),(int) (0));
 }
};
return "";
}
public static String  _installapk(anywheresoftware.b4a.BA _ba,String _path,String _filename) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_filename)) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_path,_filename));
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_in.getObject()));
 };
return "";
}
/**
 * Parses JSON text whose top level must be an object. On any parse failure it logs the error,
 * writes it to bitacora and returns a map with title, t, Message and text keys instead of
 * throwing.
 */
public static anywheresoftware.b4a.objects.collections.Map  _json2map(anywheresoftware.b4a.BA _ba,String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _jmb = null;
try {
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
// NextObject reads a top-level object. A top-level array or scalar throws here and takes the
// error-map path.
_jmb = _jp.NextObject();
return _jmb;
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("533619975",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
_log2db(_ba,"JSON2Map: "+anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
// Message and text both carry the exception object, so callers can show either key without a null
// check.
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("title"),(Object)("Error generating JSON"),(Object)("t"),(Object)("Error"),(Object)("Message"),(Object)(anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject()),(Object)("text"),(Object)(anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject())});
 }
}
/**
 * Logs the text with a timestamp to the device log every time. It is also stored in bitacora, but
 * only when _kmt is already open; before _revisabd runs, the entry reaches the log output only.
 */
public static String  _log2db(anywheresoftware.b4a.BA _ba,String _texto) throws Exception{
String _t = "";
_t = _fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" - log2BD: '"+_texto+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("533947649",_t,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_kmt.IsInitialized()) { 
// The timestamp is computed again for the insert, so across a second boundary it can be one second
// later than the logged one.
_kmt.ExecNonQuery2("INSERT INTO bitacora(fecha, texto) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_texto)}));
 };
return "";
}
/**
 * Serialises the map into a JSON object string, the inverse of _json2map for object input.
 */
public static String  _map2json(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _generator = null;
_generator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_generator.Initialize(_m);
return _generator.ToString();
}
/**
 * Reports whether more than _xxmins minutes have passed since _ms. TicksPerMinute is a long, so
 * the product does not overflow int. For _ms set 11 minutes ago and _xxmins=10, 600,000 ms plus
 * _ms is still before now, so the result is true.
 */
public static boolean  _masdexxmins(anywheresoftware.b4a.BA _ba,long _ms,int _xxmins) throws Exception{
return _ms+_xxmins*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute<anywheresoftware.b4a.keywords.Common.DateTime.getNow();
}
/**
 * Same test as _masdexxmins, but takes a yyMMddHHmmss string. A malformed string converts to 0
 * ticks and so reports true.
 */
public static boolean  _masdexxminskmt(anywheresoftware.b4a.BA _ba,String _fecha,int _mins) throws Exception{
long _ugtcks = 0L;
try {
_ugtcks = _fechakmt2ticks(_ba,_fecha);
return _ugtcks+(_mins*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)<anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("534078731",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Posts a high-importance, silent, non-vibrating notification that clears when tapped and opens
 * _actividad. The fixed id 777 makes each call replace the previous one.
 */
public static String  _notihigh(anywheresoftware.b4a.BA _ba,String _titulo,String _texto,Object _actividad) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_HIGH);
_n.setIcon("icon");
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("532964615","notiHigh: "+_titulo,(int) (0));
_n.SetInfoNew(_ba.processBA != null ? _ba.processBA : _ba,anywheresoftware.b4a.BA.ObjectToCharSequence(_titulo),anywheresoftware.b4a.BA.ObjectToCharSequence(_texto),_actividad);
_n.Notify((int) (777));
return "";
}
/**
 * Posts a low-importance, silent notification under the caller's id that opens the main activity
 * when tapped, and returns the wrapper so the caller can keep or re-post it. Reusing an id
 * replaces that notification.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _notilowreturn(anywheresoftware.b4a.BA _ba,String _titulo,String _texto,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
anywheresoftware.b4a.keywords.Common.LogImpl("533030147","notiLowReturn: "+_titulo,(int) (0));
_n.setIcon("icon");
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfoNew(_ba.processBA != null ? _ba.processBA : _ba,anywheresoftware.b4a.BA.ObjectToCharSequence(_titulo),anywheresoftware.b4a.BA.ObjectToCharSequence(_texto),(Object)(mostCurrent._main.getObject()));
_n.Notify(_id);
return _n;
}
/**
 * Brings the panel to the front before showing it, so it sits above its siblings, then places it
 * at the given top and left.
 */
public static String  _panelvisible(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,int _top,int _left) throws Exception{
_panel.BringToFront();
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel.setTop(_top);
_panel.setLeft(_left);
return "";
}
/**
 * Creates the shared objects and defaults that every helper depends on. The SQL wrappers start
 * unopened until _revisabd or _dameruta initialises them.
 */
public static String  _process_globals() throws Exception{
_gzip = new de.donmanfred.GZipStringswrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_phn = new anywheresoftware.b4a.phone.Phone();
_devmodel = "";
_kmt = new anywheresoftware.b4a.sql.SQL();
_errorlog = new anywheresoftware.b4a.sql.SQL();
_ssid = "";
_rutamaxpoints = (int) (3000);
_rutahrsatras = (int) (48);
return "";
}
/**
 * Records the return of one unit of _producto for the account in cuentaa. The first return moves
 * the sale from HIST_VENTAS into a pair of REPARTO rows; later returns shift one unit between the
 * existing rows. Prices come from _traeprecio with the current warehouse.
 */
public static String  _prodrechazo(anywheresoftware.b4a.BA _ba,String _cliente,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _histventa = null;
String _precioprod = "";
anywheresoftware.b4a.keywords.Common.LogImpl("536241409","RECHAZO DEVOLUCION",(int) (0));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The count covers REPARTO rows for this product under the current account, whether returned or
// sold. Zero means the product has not been split yet.
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select count(REP_CLIENTE) as hayRechazo from REPARTO where rep_prodid = ? and REP_CLIENTE in (Select CUENTA from cuentaa)",new String[]{_producto})));
_rs.setPosition((int) (0));
if ((_rs.GetString("hayRechazo")).equals(anywheresoftware.b4a.BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("536241413","INSERTAMOS EN REPARTO",(int) (0));
_histventa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_histventa.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select * from hist_ventas where hvd_cliente in (select cuenta from cuentaa) and hvd_proid = ?",new String[]{_producto})));
// If HIST_VENTAS has no matching sale, nothing is inserted or updated, and the call only logs.
if (_histventa.getRowCount()>0) { 
_histventa.setPosition((int) (0));
// _traeprecio is given the same warehouse id it reads internally, so its comparison matches and
// the CAT_GUNAPROD price is used.
_precioprod = _traeprecio(_ba,_producto,_traealmacen(_ba));
// Inserts the returned row with REP_RECHAZO 1 and quantity 1, so its total equals one unit price.
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,1,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_histventa.GetString("HVD_PRONOMBRE"),anywheresoftware.b4a.BA.NumberToString(1),_precioprod,_histventa.GetString("HVD_FECHA"),_producto,_precioprod,_traecliente(_ba)}));
// Inserts the sold row with the remainder. For HVD_CANT 5 at a price of 12.5 that is quantity 4
// and total 50.
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,0,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_histventa.GetString("HVD_PRONOMBRE"),anywheresoftware.b4a.BA.NumberToString((Double.parseDouble(_histventa.GetString("HVD_CANT"))-1)),anywheresoftware.b4a.BA.NumberToString(((Double.parseDouble(_histventa.GetString("HVD_CANT"))-1))*Double.parseDouble(_precioprod)),_histventa.GetString("HVD_FECHA"),_producto,_precioprod,_traecliente(_ba)}));
// Zeroes the HIST_VENTAS row and sets HVD_PARCIAL to 1, so the quantities now live only in
// REPARTO.
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' where HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_producto}));
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("536241426","ACTUALIZAMOS REPARTO",(int) (0));
_precioprod = _traeprecio(_ba,_producto,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' WHERE HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_producto}));
// Adds one to the returned row; this row is matched on _cliente for both REP_CLIENTE and
// REP_CLI_ORIG.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_cliente,_cliente,_producto}));
// Takes one from the sold row, matched on REP_CLIENTE belonging to the current account and
// REP_CLI_ORIG equal to _cliente.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_cliente,_producto}));
// Recomputes totals from the new quantities for both returned and sold rows, because no
// REP_RECHAZO filter is applied.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * ?, REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ?  and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_precioprod,_precioprod,_cliente,_producto}));
 };
return "";
}
/**
 * Reverses one return: moves one unit from the returned REPARTO row back to the sold row and
 * recomputes the sold total at the catalog price. It mirrors the update branch of _prodrechazo.
 */
public static String  _prodventa(anywheresoftware.b4a.BA _ba,String _cliente,String _producto) throws Exception{
String _precioprod = "";
_precioprod = _traeprecio(_ba,_producto,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_cliente,_cliente,_producto}));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_cliente,_producto}));
// These log lines print the two updates with values substituted, for reading in the log; they are
// not executed.
anywheresoftware.b4a.keywords.Common.LogImpl("536175877","update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente))+"' and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente))+"' and REP_RECHAZO = 1 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_producto))+"'",(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("536175878","update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente))+"' and REP_RECHAZO = 0 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_producto))+"'",(int) (0));
// Only sold rows are repriced here, unlike _prodrechazo, which reprices both kinds.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * ?, REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_precioprod,_precioprod,_cliente,_producto}));
return "";
}
/**
 * Prepares the local databases and can be called repeatedly. It seeds kmt.db from assets if
 * absent, opens both connections and creates missing tables. It drops CAT_FOLIOS and adds
 * noventa.NV_REPROGRAMAR when that column is absent.
 */
public static String  _revisabd(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._ruta,"kmt.db")==anywheresoftware.b4a.keywords.Common.False) { 
// The asset copy must happen before Initialize. Initialize with create set to True would otherwise
// make an empty kmt.db, and the bundled tables would never be copied.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",mostCurrent._starter._ruta,"kmt.db");
 };
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_GPS(FECHA INTEGER, LAT TEXT, LON TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS bitacora(fecha INTEGER, texto TEXT)");
// The drop runs on every call, so CAT_FOLIOS never survives past the next _revisabd.
_kmt.ExecNonQuery("DROP TABLE IF EXISTS CAT_FOLIOS");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS REPARTO_GEO (CLIENTE TEXT, USUARIO TEXT, FECHA_PUNTEO TEXT, LATITUD TEXT, LONGITUD TEXT, ALMACEN TEXT, RUTA_REPARTO TEXT, RUTA_PREV TEXT, FECHA_PREVENTA TEXT, MOTIVO TEXT, COMENTARIO TEXT, TIPO TEXT, ENVIO TEXT)");
if (_errorlog.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// errorLog.db is a separate file in the same folder, so trimming or vacuuming errors never touches
// kmt.db.
_errorlog.Initialize(mostCurrent._starter._ruta,"errorLog.db",anywheresoftware.b4a.keywords.Common.True);};
_errorlog.ExecNonQuery("CREATE TABLE IF NOT EXISTS errores(fecha INTEGER, error TEXT)");
try {
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Same check-then-add pattern as _agregacolumna, but on _kmt, with the table and column fixed.
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('noventa') WHERE name='NV_REPROGRAMAR'")));
_rs.setPosition((int) (0));
if ((_rs.GetString("fCol")).equals(anywheresoftware.b4a.BA.NumberToString(0))) { 
_kmt.ExecNonQuery("ALTER TABLE noventa ADD COLUMN NV_REPROGRAMAR TEXT");
 };
 } 
       catch (Exception e35) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e35);
try {
_kmt.ExecNonQuery("ALTER TABLE noventa ADD COLUMN NV_REPROGRAMAR TEXT");
 } 
       catch (Exception e38) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("533488919",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),(int) (0));
 };
 };
return "";
}
/**
 * Checks the tracker's fused location provider and repairs it in stages. It initialises it if
 * needed, queues StartFLP when disconnected, and restarts the tracker service when the last fix is
 * more than 500 m from the stored coordinates. The green success line is logged only when no
 * repair was needed.
 */
public static String  _revisaflp(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _ok = false;
anywheresoftware.b4a.keywords.Common.LogImpl("534340865","**** **** Revisamos FLP - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))))+"**** ****",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (0),(int) (227)));
_ok = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsInitialized())) { 
_log2db(_ba,"revisaFLP: No esta inicializado ... 'Reinicializando FLP'");
// After this Initialize the next check sees an initialised provider that is normally not yet
// connected, so the same call also queues StartFLP.
mostCurrent._tracker._flp.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"flp");
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._tracker._flp.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsConnected())) { 
_log2db(_ba,"revisaFLP: No esta conectado ... 'Reconectando FLP'");
// CallSubDelayed runs StartFLP after the current code returns, so the provider is still
// disconnected for the remainder of this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._tracker.getObject()),"StartFLP");
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._tracker._flp.IsConnected()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// a last location far from the stored one means the tracker stopped updating
if (mostCurrent._tracker._flp.GetLastKnownLocation().DistanceTo((android.location.Location)(mostCurrent._tracker._uugcoords.getObject()))>500) { 
_log2db(_ba,"revisaFLP: 'No se esta actualizando, lo reiniciamos ...'");
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA != null ? _ba.processBA : _ba,(Object)(mostCurrent._tracker.getObject()));
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 };
if (_ok==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("534340887"," +++ +++ Sin errores en FLP",anywheresoftware.b4a.keywords.Common.Colors.Green);};
return "";
}
/**
 * Runs the provider check, then stores the last known fix in RUTA_GPS when it moved more than 40 m
 * and its accuracy radius is under 35 m. The fix's own time becomes the row's fecha.
 */
public static String  _revisauug(anywheresoftware.b4a.BA _ba) throws Exception{
int _dist = 0;
_revisaflp(_ba);
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// The distance is truncated to whole metres, so 40.9 m counts as 40 and is not stored.
_dist = (int) (mostCurrent._tracker._uugcoords.DistanceTo((android.location.Location)(mostCurrent._tracker._flp.GetLastKnownLocation().getObject())));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
// Logs the fix time, accuracy, latitude, longitude and speed, pipe-separated, with 2, 8, 8 and 2
// maximum decimals.
anywheresoftware.b4a.keywords.Common.LogImpl("534275332","**** UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getSpeed()))+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (35)));};
// A fix 55 m away with 12 m accuracy is stored; the same move with 40 m accuracy is skipped.
if (_dist>40 && mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()<35) { 
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,anywheresoftware.b4a.BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())}));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("534275335","++++ Distancia a anterior="+anywheresoftware.b4a.BA.NumberToString(_dist)+"|Precision="+anywheresoftware.b4a.BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()),(int) (0));};
 };
// The reference fix is replaced on every check, stored or not. Distance is therefore measured from
// the previous check, and steady movement under 40 m per check is never recorded.
mostCurrent._tracker._uugcoords = mostCurrent._tracker._flp.GetLastKnownLocation();
 };
return "";
}
/**
 * Sets a ListView divider by reflection to a solid ColorDrawable with corner radius 0, then sets
 * its height in pixels.
 */
public static String  _setdivider(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lv,int _color,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_lv.getObject());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_color,(int) (0));
_r.RunMethod4("setDivider",new Object[]{(Object)(_cd.getObject())},new String[]{"android.graphics.drawable.Drawable"});
// Must follow setDivider, because ListView.setDivider resets the divider height from the
// drawable's intrinsic height.
_r.RunMethod2("setDividerHeight",BA.NumberToString(_height),"java.lang.int");
return "";
}
/**
 * Returns ID_ALMACEN from the first CAT_ALMACEN row; the table must hold at least one row.
 */
public static String  _traealmacen(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _miscompras = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN")));
_rs.setPosition((int) (0));
_miscompras = "";
_miscompras = _rs.GetString("ID_ALMACEN");
_rs.Close();
return _miscompras;
}
/**
 * Returns the REP_CANT of the first returned REPARTO row for the client and product, truncated to
 * int, or 0 when there is none.
 */
public static int  _traecantidadrechazada(anywheresoftware.b4a.BA _ba,String _cliente,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cliente = ? and rep_prodid = ? and REP_RECHAZO = 1",new String[]{_cliente,_producto})));
_cuantos = (int) (0);
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = (int) (Double.parseDouble(_rs.GetString("REP_CANT")));};
_rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("535979271",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_producto))+", rowcont:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.getRowCount()))+", cant: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cuantos)),(int) (0));
return _cuantos;
}
/**
 * Returns the quantity of the first sold REPARTO row whose original client is _cliente and whose
 * quantity is above zero, or 0 when there is none.
 */
public static int  _traecantidadvendida(anywheresoftware.b4a.BA _ba,String _cliente,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cli_orig = ? and rep_prodid = ? and REP_RECHAZO = 0 and REP_CANT > 0",new String[]{_cliente,_producto})));
_cuantos = (int) (0);
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = (int) (Double.parseDouble(_rs.GetString("REP_CANT")));
 };
_rs.Close();
return _cuantos;
}
/**
 * Totals the quantity and amount for _cliente. It adds HIST_VENTAS rows that have a catalog price
 * and whose promo code differs from the product, then the current account's sold REPARTO rows
 * priced from the catalog. For example, 3 units at 10 add 3 and 30.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traecantymonto2(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ventas = null;
int _i = 0;
int _cantidad = 0;
float _monto = 0f;
_ventas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ventas.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select hvd_codpromo, hvd_proid, HVD_CANT, (Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = hvd_proid) As precio from HIST_VENTAS where HVD_CLIENTE = ?",new String[]{_cliente})));
_i = (int) (0);
_cantidad = (int) (0);
_monto = (float) (0);
if (_ventas.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_ventas.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_ventas.setPosition(_i);
// Rows whose promo code equals the product id are left out of both totals.
if ((_ventas.GetString("HVD_CODPROMO")).equals(_ventas.GetString("HVD_PROID"))==anywheresoftware.b4a.keywords.Common.False) { 
if (_ventas.GetString("precio")!= null) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_ventas.GetString("HVD_CANT")));
// HVD_CODPROMO is passed as the warehouse argument. The catalog price applies only when it equals
// the CAT_ALMACEN id; otherwise the unit price is derived from HIST_VENTAS2.
_monto = (float) (_monto+Double.parseDouble(_ventas.GetString("HVD_CANT"))*Double.parseDouble(_traeprecio(_ba,_ventas.GetString("HVD_PROID"),_ventas.GetString("HVD_CODPROMO"))));
 };
 };
 }
};
 }else {
_cantidad = (int) (0);
_monto = (float) (0);
 };
_ventas.Close();
// IFNULL turns missing quantities and prices into 0, and only rows with a positive quantity are
// read.
_ventas.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("Select rep_prodid, iFNULL(REP_CANT, 0) AS REP_CANT, iFNULL((Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = rep_prodid),0) As precio from REPARTO where REP_CLIENTE in (Select cuenta from cuentaa) And REP_RECHAZO = '0' and REP_CANT > 0")));
if (_ventas.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_ventas.getRowCount()-1);
_i = (int) (0) ;
for (;(step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16) ;_i = ((int)(0 + _i + step16)) ) {
_ventas.setPosition(_i);
if (_ventas.GetString("REP_CANT")!= null) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_ventas.GetString("REP_CANT")));};
// The amount is accumulated in a float, so large totals lose cents to rounding.
_monto = (float) (_monto+Double.parseDouble(_ventas.GetString("REP_CANT"))*Double.parseDouble(_ventas.GetString("precio")));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("536372504","CANT="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cantidad))+", MONTO="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_monto)),(int) (0));
 };
_ventas.Close();
// cantidad is an int and monto a float; the same keys appear in the maps from _traeentregados and
// related helpers.
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the first CUENTA in cuentaa, the current account that other queries filter on; the table
 * must hold at least one row.
 */
public static String  _traecliente(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("Select CUENTA from cuentaa")));
_rs.setPosition((int) (0));
_cuantos = "";
_cuantos = _rs.GetString("CUENTA");
_rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("535782661","Algo paso..."+_cuantos,(int) (0));
return _cuantos;
}
/**
 * Returns the CONVERSION value from the catalog through _kmt, or "0" when the product is missing
 * or the value is not numeric.
 */
public static String  _traeconversion(anywheresoftware.b4a.BA _ba,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery2("select CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_producto})));
_cuantos = "";
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_rs.GetString("CONVERSION"))) { 
_cuantos = _rs.GetString("CONVERSION");}
else {
_cuantos = "0";};
 }else {
_cuantos = "0";
 };
_rs.Close();
return _cuantos;
}
/**
 * Sums the quantity and the total cost of HIST_VENTAS rows with status '1' and a non-zero cost. It
 * returns the count as an int and the amount as a string.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traeentregados(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
String _monto = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuantos = (int) (0);
_monto = BA.NumberToString(0);
// SUM over zero rows still returns one row, with NULL values, which is why the null check guards
// the parse.
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(HVD_CANT) as CUANTOS, sum(HVD_COSTO_TOT) as CUANTO from HIST_VENTAS where HVD_ESTATUS = '1' and HVD_COSTO_TOT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cuantos = (int) (_cuantos+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cuantos),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the first HVD_FECHA with fractional seconds removed. A value shaped "d t.fff" becomes "d
 * t". It needs at least one matching row and a space in the value.
 */
public static String  _traefechaprev(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cliente = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _fecha = "";
String[] _sep = null;
anywheresoftware.b4a.objects.collections.List _sep2 = null;
String _final = "";
_cliente = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cliente.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA")));
_cliente.setPosition((int) (0));
_fecha = "";
_final = "";
// When CUENTA differs from this fixed literal, the query is limited to that account; when it
// matches, the first row of all HIST_VENTAS is used.
if ((_cliente.GetString("CUENTA")).equals("63403") == false) { 
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS where HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
_rs.setPosition((int) (0));
_sep = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_rs.GetString("HVD_FECHA"));
_fecha = _sep[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("536896778",_fecha,(int) (0));
_sep2 = new anywheresoftware.b4a.objects.collections.List();
// Splitting the time part on an escaped dot and keeping element 0 drops anything after the first
// dot; a time without a dot is kept whole.
_sep2 = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_sep[(int) (1)]));
_final = _fecha+" "+BA.ObjectToString(_sep2.Get((int) (0)));
_rs.Close();
 }else if((_cliente.GetString("CUENTA")).equals("63403")) { 
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS")));
_rs.setPosition((int) (0));
_sep = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_rs.GetString("HVD_FECHA"));
_fecha = _sep[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("536896787",_fecha,(int) (0));
_sep2 = new anywheresoftware.b4a.objects.collections.List();
_sep2 = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_sep[(int) (1)]));
_final = _fecha+" "+BA.ObjectToString(_sep2.Get((int) (0)));
_rs.Close();
 };
return _final;
}
/**
 * Returns the raw first HVD_FECHA for the current account, or "-" when it has no rows.
 */
public static String  _traefechareparto(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")));
_cuantos = "";
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = _rs.GetString("HVD_FECHA");
 }else {
_cuantos = "-";
 };
_rs.Close();
return _cuantos;
}
/**
 * Returns the HIST_VENTAS2 quantity for the client and product truncated to int, or 0 when there
 * is no row.
 */
public static int  _traemaxcantidad(anywheresoftware.b4a.BA _ba,String _cliente,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select hvd_cant from hist_ventas2 where hvd_cliente = ? and hvd_proid = ?",new String[]{_cliente,_producto})));
_cuantos = (int) (0);
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = (int) (Double.parseDouble(_rs.GetString("HVD_CANT")));
 };
return _cuantos;
}
/**
 * Totals quantity and amount from the rows shown in a CustomListView. Each item's boxes label is
 * used if it has text, otherwise its pieces label. The code relies on a fixed layout: child 0 of
 * each panel, then children 2 and 3, each with a label at index 3.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traemoscantymonto(anywheresoftware.b4a.BA _ba,b4a.example3.customlistview _lista) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _currentlayer = null;
anywheresoftware.b4a.objects.B4XViewWrapper _currentview = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xlabelcajas = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xlabelpiezas = null;
anywheresoftware.b4a.objects.collections.List _datosprod = null;
int _cantidad = 0;
float _monto = 0f;
_i = (int) (0);
_currentlayer = new anywheresoftware.b4a.objects.B4XViewWrapper();
_currentview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlabelcajas = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlabelpiezas = new anywheresoftware.b4a.objects.B4XViewWrapper();
_datosprod = new anywheresoftware.b4a.objects.collections.List();
_cantidad = (int) (0);
_monto = (float) (0);
{
final int step9 = 1;
final int limit9 = (int) (_lista._getsize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
_currentlayer = _lista._getpanel(_i);
_currentview = _currentlayer.GetView((int) (0));
_xlabelcajas = _currentview.GetView((int) (2)).GetView((int) (3));
_xlabelpiezas = _currentview.GetView((int) (3)).GetView((int) (3));
// The pieces label is read only when the boxes label is empty; a blank pieces label is set to 0 on
// screen first.
if ((_xlabelcajas.getText()).equals("") == false) { 
if ((_xlabelcajas.getText()).equals("")) { 
_xlabelcajas.setText(anywheresoftware.b4a.BA.ObjectToCharSequence((Object)(0)));};
// The tag is pipe-separated: field 0 is the unit price, and fields 2 and 3 decide whether the
// quantity counts.
_datosprod = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_xlabelcajas.getTag())));
// With a tag price of 12.5, differing fields 2 and 3 and text 4, cantidad grows by 4 and monto by
// 50. With equal fields only monto grows.
if ((_datosprod.Get((int) (2))).equals(_datosprod.Get((int) (3)))==anywheresoftware.b4a.keywords.Common.False) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_xlabelcajas.getText()));};
_monto = (float) (_monto+anywheresoftware.b4a.BA.ObjectToNumber(_datosprod.Get((int) (0)))*Double.parseDouble(_xlabelcajas.getText()));
 }else {
if ((_xlabelpiezas.getText()).equals("")) { 
_xlabelpiezas.setText(anywheresoftware.b4a.BA.ObjectToCharSequence((Object)(0)));};
_datosprod = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_xlabelpiezas.getTag())));
if ((_datosprod.Get((int) (2))).equals(_datosprod.Get((int) (3)))==anywheresoftware.b4a.keywords.Common.False) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_xlabelpiezas.getText()));};
_monto = (float) (_monto+anywheresoftware.b4a.BA.ObjectToNumber(_datosprod.Get((int) (0)))*Double.parseDouble(_xlabelpiezas.getText()));
 };
 }
};
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the product name from the first HIST_VENTAS row for that id through _kmt, or an empty
 * string when there is none.
 */
public static String  _traenombre(anywheresoftware.b4a.BA _ba,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _miscompras = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery2("select HVD_PRONOMBRE from HIST_VENTAS where HVD_PROID = ?",new String[]{_producto})));
_rs.setPosition((int) (0));
_miscompras = "";
if (_rs.getRowCount()>0) { 
_miscompras = _rs.GetString("HVD_PRONOMBRE");};
_rs.Close();
return _miscompras;
}
/**
 * Returns a unit price as text. For the current warehouse it uses the numeric catalog price, else
 * "0". For another warehouse it uses HVD_COSTO_TOT divided by HVD_CANT from the current account's
 * HIST_VENTAS2 row with that promo code, else "0".
 */
public static String  _traeprecio(anywheresoftware.b4a.BA _ba,String _producto,String _almacen) throws Exception{
boolean _mismoalmacen = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _precio = "";
_mismoalmacen = _almacen.equals(_traealmacen(_ba));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precio = "0";
if (_mismoalmacen==anywheresoftware.b4a.keywords.Common.True) { 
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_producto})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_rs.GetString("CAT_GP_PRECIO"))) { 
_precio = _rs.GetString("CAT_GP_PRECIO");};
 };
_rs.Close();
 }else {
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS2 where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ?",new String[]{_producto,_almacen})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("HVD_COSTO_TOT")!= null && _rs.GetString("HVD_CANT")!= null) { 
// A total of 150 over 6 units gives 25, returned in NumberToString form.
_precio = BA.NumberToString(Double.parseDouble(_rs.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_rs.GetString("HVD_CANT")));};
 };
_rs.Close();
 };
return _precio;
}
/**
 * Same as _traeprecio, except the other-warehouse branch reads HIST_VENTAS and must also match
 * CONSECUTIVO, pricing one specific sale line.
 */
public static String  _traeprecio2(anywheresoftware.b4a.BA _ba,String _producto,String _almacen,String _consecutivo) throws Exception{
boolean _mismoalmacen = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _precio = "";
_mismoalmacen = _almacen.equals(_traealmacen(_ba));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precio = "0";
if (_mismoalmacen==anywheresoftware.b4a.keywords.Common.True) { 
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_producto})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_rs.GetString("CAT_GP_PRECIO"))) { 
_precio = _rs.GetString("CAT_GP_PRECIO");};
 };
_rs.Close();
 }else {
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ? AND CONSECUTIVO = ?",new String[]{_producto,_almacen,_consecutivo})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("HVD_COSTO_TOT")!= null && _rs.GetString("HVD_CANT")!= null) { 
_precio = BA.NumberToString(Double.parseDouble(_rs.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_rs.GetString("HVD_CANT")));};
 };
_rs.Close();
 };
return _precio;
}
/**
 * Returns PRECIOCONVER from the catalog through _kmt, or "0" when the product is missing or the
 * value is not numeric.
 */
public static String  _traeprecioc(anywheresoftware.b4a.BA _ba,String _producto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery2("select PRECIOCONVER from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_producto})));
_cuantos = "";
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_rs.GetString("PRECIOCONVER"))) { 
_cuantos = _rs.GetString("PRECIOCONVER");}
else {
_cuantos = "0";};
 }else {
_cuantos = "0";
 };
_rs.Close();
return _cuantos;
}
/**
 * Sums the returned quantity and quantity times price over returned REPARTO rows with non-zero
 * quantity. SUM over no rows gives NULL, which leaves both totals at 0.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traerechazados(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
String _monto = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuantos = (int) (0);
_monto = BA.NumberToString(0);
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '1' and REP_CANT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cuantos = (int) (_cuantos+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cuantos),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the CAT_CL_RUTA stored for a client code in kmt_info, or "0" when the client is unknown.
 */
public static String  _traeruta(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO = ?",new String[]{_cliente})));
_cuantos = "";
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = _rs.GetString("CAT_CL_RUTA");
 }else {
_cuantos = "0";
 };
_rs.Close();
return _cuantos;
}
/**
 * Returns the route of the current account from kmt_info; at least one matching row must exist.
 */
public static String  _traerutaprev(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
_rs.setPosition((int) (0));
_cuantos = "";
_cuantos = _rs.GetString("CAT_CL_RUTA");
_rs.Close();
return _cuantos;
}
/**
 * Returns the first value in RUTAA, or "0" when the table is empty.
 */
public static String  _traerutareparto(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select RUTAA from RUTAA")));
_cuantos = "";
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cuantos = _rs.GetString("RUTAA");
 }else {
_cuantos = "0";
 };
_rs.Close();
return _cuantos;
}
/**
 * Reads USUARIO through _starter._skmt without a fallback; at least one row must exist.
 */
public static String  _traeusuario(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuantos = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select USUARIO from USUARIOA")));
_rs.setPosition((int) (0));
_cuantos = "";
_cuantos = _rs.GetString("USUARIO");
_rs.Close();
return _cuantos;
}
/**
 * Same query and "SinUsuario" fallback as _dameusuariodedb, opening _kmt first when needed.
 */
public static String  _traeusuariodebd(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _res = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_revisabd(_ba);};
_rs.setObject((android.database.Cursor)(_kmt.ExecQuery("select USUARIO from usuarioa")));
_rs.setPosition((int) (0));
_res = "";
if (_rs.getRowCount()>0) { 
_res = _rs.GetString("USUARIO");
 }else {
_res = "SinUsuario";
 };
_rs.Close();
return _res;
}
/**
 * Mirrors _traerechazados for sold rows (REP_RECHAZO '0'); quantity times price gives the sales
 * amount.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traevendidos(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cuantos = 0;
String _monto = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuantos = (int) (0);
_monto = BA.NumberToString(0);
_rs.setObject((android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '0' and REP_CANT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cuantos = (int) (_cuantos+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cuantos),(Object)("monto"),(Object)(_monto)});
}
public static String  _getssid(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
public static String  _mandamosloc(anywheresoftware.b4a.BA _ba,String _latlon) throws Exception{
return "";
}
public static String  _monitor(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
public static String  _revisapushservice(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
}
