/*
 * Runs the app's always-present background service: on first creation in the process it builds the
 * shared BA runtime, calls main's process-globals initializer through reflection, opens the local
 * kmt.db database (copying it from the assets on first run) and starts a repeating timer. Each
 * timer tick checks connectivity and, when online, sends the current route figures, GPS position,
 * battery level and app version to the remote database through dbrequestmanager, stores the send
 * time in the local cat_variables table and restarts the timer. onStartCommand either runs the
 * start handler at once or queues it until layouts are ready, and the nested receiver turns
 * broadcasts into service starts.
 */
package pelnevex.keymon.lat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {
	/**
	 * Set in onCreate and read by the static subs below to reach instance fields such as _service
	 * and _b4xpages.
	 */
	static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA survives for the life of the process, so this block runs only on the first
        // creation; later recreations reuse the runtime and skip the globals initializer.
        if (processBA == null) {
            processBA = new BA(this, null, null, "pelnevex.keymon.lat", "pelnevex.keymon.lat.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Resolves "<package>.main" at runtime, here pelnevex.keymon.lat.main. Any lookup
                // or invocation error is rethrown unchecked, so the service cannot be created
                // without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "pelnevex.keymon.lat.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When the helper returns false the service stops itself right after creation and logs it
        // as spontaneously created.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed into onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The empty statement covers the case where the helper accepted the start runnable.
        // Otherwise a deferred runnable is queued that unpauses the runtime, raises service_create
        // again, handles the start and then removes itself from the wait list.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // NOT_STICKY means the system does not recreate this service after killing it unless new
        // start intents are pending.
        return android.app.Service.START_NOT_STICKY;
    }
    
	
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // Looks up the handler by its lowercase name. A handler with parameters gets the start
        // intent wrapped by the helper, one without gets no argument, and a missing handler means
        // nothing is raised.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; the timer and database opened in _service_create are left as they are.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {return null;}public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static boolean _flpstarted = false;
/**
 * Handle to the local kmt.db, reopened in _service_create and again on every report.
 */
public static anywheresoftware.b4a.sql.SQL _skmt = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public static String _ruta = "";
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public static boolean _bluetoothstate = false;
/**
 * Drives the periodic report; its Timer1 event name routes ticks to _timer1_tick.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Timer period in seconds, multiplied by 1000 wherever the timer is set.
 */
public static int _interval = 0;
public static String _trackeractividad = "";
public static String _pushserviceactividad = "";
public static String _mac_impresora = "";
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logs = null;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static String _sharedfolder = "";
public static anywheresoftware.b4a.gps.LocationWrapper _cedislocation = null;
public pelnevex.keymon.lat.main _main = null;
public pelnevex.keymon.lat.appupdater _appupdater = null;
public pelnevex.keymon.lat.foto _foto = null;
public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
public pelnevex.keymon.lat.mapa_rutas _mapa_rutas = null;
public pelnevex.keymon.lat.subs _subs = null;
public pelnevex.keymon.lat.tracker _tracker = null;
public pelnevex.keymon.lat.newinst2 _newinst2 = null;
public b4a.example.dateutils _dateutils = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
public pelnevex.keymon.lat.httputils2service _httputils2service = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;
public static pelnevex.keymon.lat.dbrequestmanager _reqmanager = null;
/**
 * Base address handed to dbrequestmanager for every remote command.
 */
public static String _server = "";
public static String _muestraprogreso = "";

/**
 * Returns true for every error without reading the exception or stack trace.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * The report path. It opens a fresh SQL handle and request manager, queries select_fechat, pushes
 * 13 figures with UPDATE_IZCA_ACTUALR2_GPS and records the local send time. When offline it only
 * logs, and the timer keeps its current countdown.
 */
public static String  _envia_ultima_gps() throws Exception{
pelnevex.keymon.lat.dbrequestmanager._dbcommand _fechat = null;
pelnevex.keymon.lat.dbrequestmanager._dbcommand _inst_visitas = null;
if (_isconnectedtointernet()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("532374786","Con internet, enviamos UTR!",0);
_skmt = new anywheresoftware.b4a.sql.SQL();
_fechat = new pelnevex.keymon.lat.dbrequestmanager._dbcommand();
_reqmanager = new pelnevex.keymon.lat.dbrequestmanager();
// The manager is given this service's class and _server, so every call gets a new connection setup
// with the same target.
_reqmanager._initialize(processBA,starter.getObject(),_server);
_skmt.Initialize(_ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("532374802","Iniciamos ENVIA_ULTIMA_GPS",Colors.Red);};
// Sets the global time format, so this call and the HoraIngreso value below read like "140509" for
// 14:05:09. Any later DateTime.Time call in the process uses this format too.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
mostCurrent._b4xpages._mainpage(processBA)._ultimaactualizaciongps = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_fechat.Initialize();
_fechat.Name = "select_fechat";
// The result arrives asynchronously under the "fechat" tag; nothing here waits for it.
_reqmanager._executequery(_fechat,(int) (0),"fechat");
// Logs the same 13 values, in the same order, that are sent as parameters below.
anywheresoftware.b4a.keywords.Common.LogImpl("532374809",mostCurrent._b4xpages._mainpage(processBA)._montoactual+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._clientestotal+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._visitadostotales+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._monto_entregadoactual+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._entregas+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._porvisitar+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._rechazos+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._lat_gps+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._lon_gps+"  ,  "+BA.NumberToString(mostCurrent._b4xpages._mainpage(processBA)._batt)+"  ,  "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._almacen+"  ,  "+mostCurrent._b4xpages._mainpage(processBA)._rutapreventa,0);
_inst_visitas = new pelnevex.keymon.lat.dbrequestmanager._dbcommand();
_inst_visitas.Initialize();
_inst_visitas.Name = "UPDATE_IZCA_ACTUALR2_GPS";
// The parameter order (amount, total clients, visited, delivered amount, deliveries, pending
// visits, rejections, latitude, longitude, battery, version, warehouse, route) must match the
// server-side command's placeholders.
_inst_visitas.Parameters = new Object[]{(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoactual),(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientestotal),(Object)(mostCurrent._b4xpages._mainpage(processBA)._visitadostotales),(Object)(mostCurrent._b4xpages._mainpage(processBA)._monto_entregadoactual),(Object)(mostCurrent._b4xpages._mainpage(processBA)._entregas),(Object)(mostCurrent._b4xpages._mainpage(processBA)._porvisitar),(Object)(mostCurrent._b4xpages._mainpage(processBA)._rechazos),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._batt),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName()),(Object)(mostCurrent._b4xpages._mainpage(processBA)._almacen),(Object)(mostCurrent._b4xpages._mainpage(processBA)._rutapreventa)};
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
// The logger branch prints a wider set of figures (sale clients, visited clients, rejected and
// delivered amounts) than the one actually sent.
anywheresoftware.b4a.keywords.Common.LogImpl("532374815",("montoActual: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoactual))+", cTotal: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientestotal))+", cVenta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesventa))+", cVisitados: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesvisitados))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps))+", Batt: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._batt))+", montoRechazado: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montorechazado))+", montoEntregado: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoentregado))+", porVisitar: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._porvisitar))+", entregas: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._entregas))+", rechazos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._rechazos))+", Almacen: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._almacen))+", Ruta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._rutapreventa))),0);};
_reqmanager._executecommand(_inst_visitas,"inst_visitas");
// Overwrites the HoraIngreso row's value with the current time; if no such row exists, nothing is
// written.
_skmt.ExecNonQuery2("Update cat_variables set CAT_VA_VALOR = ?  WHERE CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),"HoraIngreso"}));
// Restart the timer so the next report comes a full interval later
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// With the default 300 this gives 300000 ms. Disabling before re-enabling resets the countdown
// from now.
_timer1.setInterval((long) (_interval*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("532374825","Sin conexión a internet, no se envió UTR!",0);
 };
return "";
}
/**
 * Returns false when there is no active network. Otherwise it returns isConnectedOrConnecting, so
 * a network still connecting counts as connected.
 */
public static boolean  _isconnectedtointernet() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// Ask the ConnectivityManager for the active network through reflection
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","connectivity","java.lang.String");
_r.Target = _r.RunMethod("getActiveNetworkInfo");
if (_r.Target== null) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
return BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting"));
}
public static String  _jobdone(pelnevex.keymon.lat.httpjob _job) throws Exception{
// Only failures whose message contains "failed to connect", in either casing, show a long toast;
// other failures and successes pass silently.
if (_job._success==anywheresoftware.b4a.keywords.Common.False && (_job._errormessage.contains("failed to connect") || _job._errormessage.contains("Failed to connect"))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("!Hubo un error contactando al servidor, por favor revise su conexión!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Creates the objects and default values for every static field; _interval starts at 300 seconds,
 * that is five minutes.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_flpstarted = false;
_skmt = new anywheresoftware.b4a.sql.SQL();
_ruta = "";
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_bluetoothstate = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_interval = 300;
_trackeractividad = "501231235959";
_pushserviceactividad = "501231235959";
_mac_impresora = "";
_logs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_sharedfolder = "";
_cedislocation = new anywheresoftware.b4a.gps.LocationWrapper();
_reqmanager = new pelnevex.keymon.lat.dbrequestmanager();
_server = "http://app-server.example:1781";
// Stored as the string form of zero, not as a number.
_muestraprogreso = BA.NumberToString(0);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _service_create() throws Exception{
// _ruta must be set first because the copy check, the database open and the report path all build
// on it.
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Copy the bundled database on first run
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_ruta,"kmt.db"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("531981574",_ruta,0);
// Opening after the copy ensures the bundled database, not an empty new file, is used on first
// run.
_skmt.Initialize(_ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);
// The timer starts counting when the service is created, so the first report comes one full
// interval later, not immediately.
_timer1.Initialize(processBA,"Timer1",(long) (_interval*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sharedfolder = _rp.GetSafeDirDefaultExternal("");
// Starts from an initialized location at latitude 0 and longitude 0 until something else assigns
// it.
_cedislocation.Initialize();
_cedislocation.setLatitude(0);
_cedislocation.setLongitude(0);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Ends the automatic foreground state the service helper may apply when the service is started,
// for example from the receiver below.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
// Every tick sends a report; the report itself restarts the timer only when a connection was
// found.
_envia_ultima_gps();
return "";
}

/**
 * Receives broadcasts declared for the service and starts it. The original intent, when present,
 * travels as the b4a_internal_intent extra so the start handler can recover it.
 */
public static class starter_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (starter) OnReceive **");
        Intent in = new Intent(context, starter.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
    }
}
}
