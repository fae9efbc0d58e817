/*
 * Runs a background Android service that tracks the device's location through a fused location
 * provider and passes each fix on to other app modules. The platform callbacks (onCreate,
 * onStartCommand, onDestroy) set up the shared BA runtime and raise the service_create,
 * service_start and service_destroy events, which reach the static handlers further down. Create
 * initializes and connects the provider, takes a partial wake lock and starts polling for the
 * connection. Start moves the service to the foreground, schedules itself to start again in ten
 * minutes and calls _track. Fixes arrive at _flp_locationchanged, which stores them and forwards
 * the accurate ones. All state sits in static fields, and most handlers read mostCurrent, so they
 * depend on onCreate having run first.
 */
package pelnevex.keymon.lat;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class tracker extends android.app.Service{
	/**
	 * Receiver that starts this service. The received intent is attached under
	 * "b4a_internal_intent" so the start path can recover it.
	 */
	public static class tracker_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (tracker) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, tracker.class);
			// A null intent is passed on with no extra rather than with a null extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers dereference it, so they only
     * work while a service instance exists.
     */
    static tracker mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return tracker.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only once. A later creation in the same process keeps the
        // existing BA, its sub table and the globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "pelnevex.keymon.lat", "pelnevex.keymon.lat.tracker");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls initializeProcessGlobals on the app's main class, found by appending
                // ".main" to the package name. Any failure aborts creation with a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the sub table that handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is created for every instance, even when processBA is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "pelnevex.keymon.lat.tracker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only if the starter helper allows it. Otherwise the
        // deferred runnable in onStartCommand raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tracker) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback forwards with flags and startId set to zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper is ready, handleStart runs through the first runnable. If it is not, the
    	// queued runnable raises create and then start, and removes itself from the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			{
			// the service is not ready yet, so create and start it once the layout is loaded
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (tracker) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service after killing it. Restarts come instead from
		// the ten-minute StartServiceAt schedule set in _service_start.
		return START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (tracker) Start **");
    	// Nothing is raised if no "service_start" sub was loaded. If the sub takes a parameter,
    	// the intent is first converted to an IntentWrapper by the helper.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (tracker) Destroy **");
		// The destroy event is raised while processBA.service and mostCurrent are still set, and
		// both are cleared only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}
    // Waits until the FLP is connected, then asks for two location updates.
    public static class ResumableSub_StartFLP2Reqs extends BA.ResumableSub {
       /**
        * Callers pass null here, and resume uses only static members.
        */
       public ResumableSub_StartFLP2Reqs(pelnevex.keymon.lat.tracker parent) {
           this.parent = parent;
       }
       pelnevex.keymon.lat.tracker parent;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           
           // resume is a state machine that starts at state 0. Each case sets the next state and
           // breaks back into the loop. Sleep returns out of resume, and the runtime later calls
           // resume again at the stored state. State -1 ends it.
           while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Each logger check is a branch: when it is on, the next state is the logging case (3); otherwise
// the log is skipped (6).
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
this.state = 3;
;};
 if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("537617665","StartFLP - flpStarted="+BA.ObjectToString(_flpstarted),0);
 if (true) break;

case 6:
this.state = 7;
if (true) break;

// Loop state for the connection poll: while the provider is not connected, each pass sleeps
// 500 ms (and logs when _logger is on), then comes back here; once connected it moves on to state
// 16.
case 7:
this.state = 16;
if (!_flp.IsConnected()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,500);
// State 29 is where resume continues after the 500 ms sleep. From there it goes on to the optional
// log and back to the connection check in state 7.
this.state = 29;
return;
case 29:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 15;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
this.state = 12;
;};
 if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("537617668","sleeping GR",0);
 if (true) break;

case 15:
this.state = 7;
;
 if (true) break;

case 16:
this.state = 17;
// Once connected, the last known location is sent first. Then a request limited to two updates is
// registered. Unlike ResumableSub_StartFLP, this path leaves _flpstarted unchanged.
_dameultimaubicacionconocida();
_flp.RequestLocationUpdates(_createlocationrequest2times().getObject());
if (true) break;

case 17:
this.state = 22;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
this.state = 19;
;};
 if (true) break;

case 19:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("537617672","Buscamos ubicacion 2 peticiones",0);
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 28;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
this.state = 25;
;};
 if (true) break;

case 25:
this.state = 28;
// Logs the smallest displacement of _actuallr, which _createlocationrequest2times has just set to
// 10.
anywheresoftware.b4a.keywords.Common.LogImpl("537617673",BA.NumberToString(_actuallr.GetSmallestDisplacement()),0);
 if (true) break;

case 28:
this.state = -1;
;
 if (true) break;
            }
           }
        }
    }
// Waits until the FLP is connected, then starts the regular location updates.
public static class ResumableSub_StartFLP extends BA.ResumableSub {
       public ResumableSub_StartFLP(pelnevex.keymon.lat.tracker parent) {
           this.parent = parent;
       }
       pelnevex.keymon.lat.tracker parent;
      @Override
       public void resume(BA ba, Object[] result) throws Exception{

           
           // States 1, 3 and 5 poll IsConnected every 500 ms. When it is connected, state 4
           // registers the regular request and ends the sub.
           while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_flp.IsConnected()==false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,500);
this.state = 5;
return;
case 5:
this.state = 1;
;
 if (true) break;

case 4:
this.state = -1;
;
_flp.RequestLocationUpdates(_createlocationrequest().getObject());
// _flpstarted becomes true only after the request is registered, so _stopflp removes updates only
// once this point has been reached.
_flpstarted = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;
            }
           }
        }
    }
public Common __c = null;
/**
 * The last request built by either builder, overwritten on each build.
 */
public static LocationRequest _actuallr = null;
public static FusedLocationProviderWrapper _flp = null;
public static boolean _flpstarted = false;
/**
 * Partial wake lock taken in _service_create and released in _service_destroy.
 */
public static Phone.PhoneWakeState _lock = null;
public static String _locrequest = "";
public static int _nid = 0;
public static String _pushserviceactividad = "";
public static String _trackeractividad = "";
/**
 * Keeps _track from starting a second poller. It is cleared on destroy.
 */
public static boolean _tracking = false;
/**
 * The latest fix received, set to 0,0 when the service is created.
 */
public static LocationWrapper _uugcoords = null;
public dateutils _dateutils = null;
public pelnevex.keymon.lat.main _main = null;
public pelnevex.keymon.lat.appupdater _appupdater = null;
public pelnevex.keymon.lat.foto _foto = null;
public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
public pelnevex.keymon.lat.mapa_rutas _mapa_rutas = null;
public pelnevex.keymon.lat.starter _starter = null;
public pelnevex.keymon.lat.subs _subs = null;
public pelnevex.keymon.lat.newinst2 _newinst2 = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
public pelnevex.keymon.lat.httputils2service _httputils2service = null;
public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;
/**
 * Builds the regular request: 10000 ms interval, fastest interval 10000/2 = 5000 ms, 75 smallest
 * displacement, priority 100. It also records the request in _actuallr.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537683201","CreateLocationRequest",0);
 };
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
_lr.SetInterval((long) (10000));
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetSmallestDisplacement((float) (75));
// high accuracy
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _createlocationrequest2times() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537748737","Iniciamos CreateLocationRequest2times",0);
 };
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
// With 2000 the fastest interval works out to 1000. SetNumUpdates(2) makes the request stop after
// two fixes.
_lr.SetInterval((long) (2000));
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetNumUpdates((int) (2));
_lr.SetSmallestDisplacement((float) (10));
// high accuracy
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
public static anywheresoftware.b4a.objects.NotificationWrapper _createnotification(String _msg) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
// A low-importance notification whose content intent targets the main module, so it does not alert
// the user with sound.
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("ACME ENTREGAS"),BA.ObjectToCharSequence(_msg),(Object)(mostCurrent._main.getObject()));
return _n;
}
public static String  _dameultimaubicacionconocida() throws Exception{
// Does nothing when there is no initialized last known location. Otherwise it sends
// "lat,lon,yyMMddHHmmss", with the time taken from the fix and formatted by _formatofecha.
// GetLastKnownLocation is queried again for each field.
if (_flp.GetLastKnownLocation().IsInitialized()) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537814275","Mandamos UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._subs._fechakmt(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getTime()))))+"|Acc:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(_flp.GetLastKnownLocation().getAccuracy()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(_flp.GetLastKnownLocation().getLatitude()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(_flp.GetLastKnownLocation().getLongitude()))+"|Spd:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(_flp.GetLastKnownLocation().getSpeed()))+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (35)));};
mostCurrent._subs._mandamosloc(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getLatitude())+","+BA.NumberToString(_flp.GetLastKnownLocation().getLongitude())+","+_formatofecha(BA.NumberToString(_flp.GetLastKnownLocation().getTime())));
 };
return "";
}
/**
 * A failed connection is only logged, and any running StartFLP poller keeps polling IsConnected.
 */
public static String  _flp_connectionfailed(int _error) throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537289985","Failed to connect to location provider",0);
 };
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
return "";
}
public static String  _flp_connectionsuspended(int _cause) throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537355521","FLP conection suspended",0);};
// Starts a new, independent poller. Any earlier poller that is still sleeping also keeps running.
_startflp();
return "";
}
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
String _horaactual = "";
String _formactual = "";
String _loc = "";
String _timeformatactual = "";
int _actualizo = 0;
// Records the time of the latest fix activity in the starter module.
mostCurrent._starter._trackeractividad = mostCurrent._subs._fechakmt(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_uugcoords = _location1;
// Hands the fix synchronously to the starter's GPS_LocationChanged sub before anything else runs
// here.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"GPS_LocationChanged",(Object)(_location1));
mostCurrent._b4xpages._mainpage(processBA)._lat_gps = BA.NumberToString(_location1.getLatitude());
mostCurrent._b4xpages._mainpage(processBA)._lon_gps = BA.NumberToString(_location1.getLongitude());
_horaactual = "";
_formactual = "";
// The global date format is left as MM/dd/yyyy after this handler. The later _formatofecha call
// restores that same format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
// HGDATE is stored as the date text directly followed by the time text, with no separator.
_formactual = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_horaactual = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// HIST_GPS keeps just the newest row: all rows are deleted and then one is inserted. A failure in
// either step is recorded with setLastException and logged, and the handler continues.
try { mostCurrent._starter._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
mostCurrent._starter._skmt.ExecNonQuery2("INSERT INTO HIST_GPS (HGDATE, HGLAT, HGLON) VALUES(?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_formactual+_horaactual),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps)}));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537945362","Error al borrar o insertar nuevas coordendas en HIST_GPS",0);};
 };
_loc = BA.NumberToString(_location1.getLatitude())+","+BA.NumberToString(_location1.getLongitude())+","+_formatofecha(BA.NumberToString(_location1.getTime()));
anywheresoftware.b4a.keywords.Common.LogImpl("537945366","Loc changed : "+BA.NumberToString(_location1.getLatitude())+","+BA.NumberToString(_location1.getLongitude()),0);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537945367","Mandamos Ubicacion",0);};
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537945368",_locrequest,0);};
// Fixes with accuracy 100 or worse are neither saved through _guardainfoenbd nor sent through
// _mandamosloc.
if (_location1.getAccuracy()<100) { 
mostCurrent._subs._guardainfoenbd(processBA,_loc);
mostCurrent._subs._mandamosloc(processBA,_loc);
 };
_timeformatactual = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
// time as HHmmss so it can be compared with the last web update
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_actualizo = 0;
// Both times are read as HHmmss numbers, so the difference is in those digits. For example, 143500
// - 143000 = 500, which is above 240. _ultimaactualizaciongps must parse as a number, or
// parseDouble throws.
_actualizo = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))-(double)(Double.parseDouble(mostCurrent._b4xpages._mainpage(processBA)._ultimaactualizaciongps)));
if (_location1.getAccuracy()<100 && _actualizo>240) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537945380","actualizamos Ubicacion Web",0);};
// The starter's ENVIA_ULTIMA_GPS is queued for later instead of being called immediately.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"ENVIA_ULTIMA_GPS");
 };
// Restores the saved time format so other code formatting times is not left with HHmmss.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_timeformatactual);
// Runs for every fix, whatever its accuracy.
mostCurrent._subs._monitor(processBA);
return "";
}
/**
 * Takes tick milliseconds as text, parses them to a long and formats them as yyMMddHHmmss. It then
 * restores the previous date format. Non-numeric input makes parseDouble throw.
 */
public static String  _formatofecha(String _datecompleto) throws Exception{
String _original = "";
String _nueva = "";
_original = "";
_original = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
_nueva = "";
_nueva = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (Double.parseDouble(_datecompleto)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_original);
return _nueva;
}
public static String  _process_globals() throws Exception{
// Resets every static to its starting value. _nid 1 is the id used for the foreground
// notification.
_nid = (int) (1);
_tracking = false;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_actuallr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_flpstarted = false;
_locrequest = "";
_uugcoords = new anywheresoftware.b4a.gps.LocationWrapper();
_trackeractividad = "";
_pushserviceactividad = "";
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_uugcoords.Initialize();
_uugcoords.setLatitude(0);
_uugcoords.setLongitude(0);
// The "flp" prefix routes provider events to the _flp_* subs below.
_flp.Initialize(processBA,"flp");
// The connection is polled by StartFLP rather than assumed ready once Connect returns.
_flp.Connect();
// Keeps the CPU running while the screen is off, until _service_destroy releases it.
_lock.PartialLock(processBA);
_startflp();
return "";
}
public static String  _service_destroy() throws Exception{
// Updates are removed only if tracking had begun, and _stopflp itself also checks _flpstarted.
if (_tracking) { 
_stopflp();};
_tracking = anywheresoftware.b4a.keywords.Common.False;
_lock.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("537421057","Iniciando Tracker ...",anywheresoftware.b4a.keywords.Common.Colors.Green);
// Replaces automatic foreground mode with an explicit notification that uses id _nid.
mostCurrent._service.StopAutomaticForeground();
mostCurrent._service.StartForeground(_nid,_createnotification("Iniciando Tracker ..."));
// Schedules this service to start again at now + 10 minutes (600000 ms), with the flag set to
// allow it during sleep.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,tracker.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute,anywheresoftware.b4a.keywords.Common.True);
// _track returns early when tracking is already on, so each scheduled restart does not start
// another poller.
_track();
mostCurrent._starter._trackeractividad = mostCurrent._subs._fechakmt(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
public static void  _startflp() throws Exception{
ResumableSub_StartFLP rsub = new ResumableSub_StartFLP(null);
rsub.resume(processBA, null);
}
public static void  _startflp2reqs() throws Exception{
ResumableSub_StartFLP2Reqs rsub = new ResumableSub_StartFLP2Reqs(null);
rsub.resume(processBA, null);
}
public static String  _stopflp() throws Exception{
if (_flpstarted) { 
_flp.RemoveLocationUpdates();
_flpstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _track() throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
// _tracking becomes true as soon as _startflp returns. That happens at the poller's first sleep,
// or immediately if the provider is already connected.
anywheresoftware.b4a.keywords.Common.LogImpl("537486593","Inicia Track - Tracking : "+BA.ObjectToString(_tracking),0);};
if (_tracking) { 
if (true) return "";};
// Without fine-location permission, _tracking stays false, so a later start can try again.
if (mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("537486599","No permission",0);};
if (true) return "";
 };
_startflp();
_tracking = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
