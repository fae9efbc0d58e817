/*
 * Shows client locations from the local database on a map as numbered markers colored by visit
 * status, with four buttons that filter the map to one status or show all of them, and opens the
 * client page when a marker's info window is tapped. The Android lifecycle methods drive a BA
 * event runtime: onCreate builds the process-wide BA, WaitForLayout waits until the root layout
 * has a size, and afterFirstLayout then raises globals, activity_create and activity_resume, which
 * reach the underscore handlers below. Filter state lives in the static strings _azul, _rojo,
 * _verde and _todos, each "1" or "0". Every button click sets them, clears the map and reruns
 * _mapfragment1_ready, whose resumable routine waits for the location permission result before it
 * queries and draws. Most fields are static, so they are shared by every instance and outlive a
 * recreated activity while the process lives.
 */
package pelnevex.keymon.lat;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the runtime can add menu items and reach this instance; only the
 * instance in mostCurrent receives events, and stale instances return early from afterFirstLayout
 * and onPause.
 */
public class mapa_rutas extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static
	 * handlers below reach instance fields only through it, so they must run while an instance is
	 * current.
	 */
	public static mapa_rutas mostCurrent;
	/**
	 * Reset in every onCreate so each new instance waits for its own first layout; set once
	 * WaitForLayout has seen a non-zero width.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and cleared right after, so it is true only for the
	 * first create in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused afterwards; loadHtSubs registers
	 * this class's handler methods so raised event names can be matched to them.
	 */
	public static BA processBA;
	/**
	 * Null from onCreate until afterFirstLayout builds it; onResume uses that null to tell a fresh
	 * create, whose resume comes from afterFirstLayout, from a return to a live screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into Android menu entries in onCreateOptionsMenu; null
     * means the activity shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Points at an instance that paused without finishing, so the next onCreate can finish it and
     * two copies do not stack up.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Used by the map routine to ask for fine location; created in _process_globals.
     */
    public static RuntimePermissions _rp;
    /**
     * Cached result of the activity_keypress lookup; null means it has not been checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Shared cursors reassigned by each query in the map routine: _c holds status 0 rows, _c2
     * status 2 and _c3 status 3, and each is closed after its loop.
     */
    public static SQL.CursorWrapper _c2 = null;
public static SQL.CursorWrapper _c = null;
public static SQL.CursorWrapper _c22 = null;
public static SQL.CursorWrapper _c3 = null;
public static double _latitud = 0;
public static double _longitud = 0;
public static double _lat2 = 0;
public static double _lon2 = 0;
public static float _distance = 0f;
public static float _hue_blue = 0f;
public static float _hue_red = 0f;
public static float _hue_green = 0f;
public static String _tienda = "";
public static String _ruta = "";
public static String _rutaant = "";
/**
 * Coordinates of the row being drawn. After all loops they hold the last drawn marker's position,
 * which the camera moves to; if no row matched they keep their earlier value, which is 0, 0 right
 * after _globals.
 */
public static double _latitudru = 0;
public static double _longitudru = 0;
public static GPS _gps = null;
/**
 * Filter flags: "1" shows that status and "0" hides it, while _todos "1" shows all three whatever
 * the others hold. They are compared with BA.NumberToString(1), which is "1".
 */
public static String _rojo = "";
public static String _azul = "";
public static String _verde = "";
public static String _todos = "";
/**
 * Client code of the current row; it is the waypoint lookup key and the marker title, which the
 * info window click handler reads back.
 */
public static String _codigo = "";
public static String _semana = "";
/**
 * Number painted on the marker: the row's SECUENCIA, or 0, replaced by the waypoint indice when
 * the client has one.
 */
public static int _numserie = 0;
/**
 * Taken from the fragment at the start of the map routine; the button handlers call Clear on it,
 * so they expect that routine to have run once.
 */
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public anywheresoftware.b4a.gps.LocationWrapper _p1 = null;
public anywheresoftware.b4a.gps.LocationWrapper _p2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _boton1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_azul = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_rojo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_verde = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_todos = null;
/**
 * Collect marker objects; each drawing block adds at most one entry per run.
 */
public anywheresoftware.b4a.objects.collections.List _list_azul = null;
public anywheresoftware.b4a.objects.collections.List _list_rojo = null;
public anywheresoftware.b4a.objects.collections.List _list_verde = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_azul = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_rojo = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_verde = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_cedis = null;
public uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener _oninfowindowclicklistener1 = null;
public uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _googlemapextra = null;
/**
 * Other modules of the program: _starter owns the database _skmt queried here, _subs paints
 * numbers on bitmaps and _b4xpages switches pages.
 */
public b4a.example.dateutils _dateutils = null;
public pelnevex.keymon.lat.main _main = null;
public pelnevex.keymon.lat.appupdater _appupdater = null;
public pelnevex.keymon.lat.foto _foto = null;
public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
public pelnevex.keymon.lat.starter _starter = null;
public pelnevex.keymon.lat.subs _subs = null;
public pelnevex.keymon.lat.tracker _tracker = null;
public pelnevex.keymon.lat.newinst2 _newinst2 = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
public pelnevex.keymon.lat.httputils2service _httputils2service = null;
public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;

 public mapa_rutas() {
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and records the screen density
        // used for dip scaling; later creations reuse it and instead finish any leftover paused
        // instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "pelnevex.keymon.lat", "pelnevex.keymon.lat.mapa_rutas");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The weak reference may already be cleared, and finishing this same instance would
			// close the screen being created, hence both checks.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mapa_rutas).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has built the activity BA and raised create and
        // resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // Android requires requestFeature before any content is set, so this runs ahead of
            // setContentView.
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Drops the link to the previous activity BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when the helper returns true; otherwise the helper
        // is given wl and left to run it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

    }
	/**
	 * Polls every 5 ms until the root layout has a width, copies the measured height and width
	 * into its LayoutParams, then calls afterFirstLayout once. It stops early if that already
	 * happened or no instance is current, for example when the activity paused before its first
	 * layout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the layout has a size: builds the activity BA, initializes globals,
	 * raises activity_create with isFirst and then activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "pelnevex.keymon.lat", "pelnevex.keymon.lat.mapa_rutas");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for the layout this instance is about to load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity through SHELL and CREATE events
        // before the normal ones.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "pelnevex.keymon.lat.mapa_rutas", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the main module first, then this instance's globals raise the
        // globals event, which runs _globals before activity_create uses those fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mapa_rutas) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have moved on to another screen, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mapa_rutas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection so the menu is
        // rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Called while a layout is loading; items keep their insertion order, which is their order in
     * the menu.
     */
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The call goes through reflection so the class also loads on API levels below 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased with the runtime's culture so they match the lowercase
            // handler names; a click raises the name plus "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button has the id android.R.id.home and is turned into the
    // activity_actionbarhomeclick event.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and true is always returned, so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Lets the runtime look up this activity's class.
     */
    public static Class<?> getObject() {
		return mapa_rutas.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (HandleKeyDelayed(keyCode))
					return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            HandleKeyDelayed(kc);
        }
    }
    /**
     * A null or true result from the handler means the key is consumed; a false result for Back
     * finishes the activity, and any other key goes back to Android.
     */
    private boolean HandleKeyDelayed(int kc) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
				if (res == null || res == true) {
                    return true;
                }
                else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
        return false;
    }
		@Override
     public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing was raised for an instance that never reached afterFirstLayout, and a stale
        // instance must not pause the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so none outlives the paused screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mapa_rutas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mapa_rutas) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes later static handler calls see no current instance until
            // onResume.
            mostCurrent = null;
        }

        // Only a paused, unfinished instance is remembered for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing, so the reference is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the resume message is posted so that message can check it is still for this
        // instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume that raises activity_resume only if the instance it was made for is still
     * current when it runs; the weak reference does not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            mapa_rutas current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mapa_rutas) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime, which routes them to whoever started the request; the hook
		// gets only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Each result becomes an activity_permissionresult event carrying the permission name and
	 * whether it was granted; the map routine waits on this event.
	 */
	public void onRequestPermissionsResult(int requestCode,
		 String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Each permission raises its own event.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Runs the main module's process globals by reflection; any failure is rethrown unchecked, which
 * aborts the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }

public static String _activity_create(boolean _firsttime) throws Exception{
// Loading the MAPA_RUTAS layout binds its map fragment and buttons to the fields used by the
// handlers below.
mostCurrent._activity.LoadLayout("MAPA_RUTAS",mostCurrent.activityBA);
if (mostCurrent._mapfragment1.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please install Google Play Services."),anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._mark_azul.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
 };
if (mostCurrent._mark_rojo.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
 };
if (mostCurrent._mark_verde.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
 };
// Starts each create with empty marker lists.
mostCurrent._list_azul.Initialize();
mostCurrent._list_rojo.Initialize();
mostCurrent._list_verde.Initialize();
// Markers of every status are shown on the first load.
_verde = BA.NumberToString(0);
_azul = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
_todos = BA.NumberToString(1);
return "";
}
/**
 * Back shows the Principal page and returns false, which makes HandleKeyDelayed finish this
 * activity as well.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._b4xpages._showpage(mostCurrent.activityBA,"Principal");
};
return false;
}
/**
 * Raised from onPause; stops the shared GPS.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_gps.Stop();
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Shows only status 0 rows: the blue flag goes to "1" and the others to "0", the map is cleared
 * and the routine redraws, asking for the location permission again first.
 */
public static String  _b_azul_click() throws Exception{
_azul = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * Shows only status 3 rows by the same clear-and-redraw steps.
 */
public static String  _b_rojo_click() throws Exception{
_rojo = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_azul = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * Turns on _todos so all three drawing blocks run.
 */
public static String  _b_todos_click() throws Exception{
_todos = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_azul = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * Shows only status 2 rows.
 */
public static String  _b_verde_click() throws Exception{
_verde = BA.NumberToString(1);
_azul = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * Runs on every create through the globals event and replaces the view and marker wrappers with
 * fresh ones; it also resets shared statics such as the coordinates and filter flags, which
 * activity_create then sets.
 */
public static String  _globals() throws Exception{
mostCurrent._gmap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
_latitud = 0;
_longitud = 0;
_lat2 = 0;
_lon2 = 0;
mostCurrent._p1 = new anywheresoftware.b4a.gps.LocationWrapper();
mostCurrent._p2 = new anywheresoftware.b4a.gps.LocationWrapper();
_distance = 0f;
mostCurrent._boton1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_hue_blue = 0f;
_hue_red = 0f;
_hue_green = 0f;
mostCurrent._b_azul = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_rojo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_verde = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_todos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._tienda = "";
mostCurrent._ruta = "";
mostCurrent._rutaant = "";
_latitudru = 0;
_longitudru = 0;
mostCurrent._list_azul = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list_rojo = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list_verde = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._mark_azul = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_rojo = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_verde = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_cedis = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._rojo = "";
mostCurrent._azul = "";
mostCurrent._verde = "";
mostCurrent._todos = "";
_numserie = 0;
mostCurrent._oninfowindowclicklistener1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
mostCurrent._googlemapextra = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
mostCurrent._codigo = "";
mostCurrent._semana = "";
return "";
}
/**
 * Starts the drawing routine with a null parent. Every parent access in it names a static field,
 * which Java resolves without dereferencing, so the null causes no exception. resume runs until
 * the permission wait returns.
 */
public static void  _mapfragment1_ready() throws Exception{
ResumableSub_MapFragment1_Ready rsub = new ResumableSub_MapFragment1_Ready(null);
rsub.resume(processBA, null);
}
// Asks for the location permission, then draws the client markers by status
// (gestion 0: blue, 2: green, 3: red) and moves the camera to the last one.
public static class ResumableSub_MapFragment1_Ready extends BA.ResumableSub {
public ResumableSub_MapFragment1_Ready(pelnevex.keymon.lat.mapa_rutas parent) {
this.parent = parent;
}
pelnevex.keymon.lat.mapa_rutas parent;
/**
 * Routine locals are fields so they keep their values between resume calls.
 */
String _permission = "";
boolean _result = false;
anywheresoftware.b4j.object.JavaObject _javamapsobject = null;
int _esteazul = 0;
String _esteazul2 = "";
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
/**
 * Each loop keeps its step and last index in fields. Step is always 1 and the limit is rowCount -
 * 1, so an empty cursor gives -1 and the body never runs.
 */
int step15;
int limit15;
int step49;
int limit49;
int step74;
int limit74;
int step94;
int limit94;
int step119;
int limit119;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._gmap = parent.mostCurrent._mapfragment1.GetMap();
parent.mostCurrent._gmap.IsInitialized();
// Raises activity_permissionresult either at once, if already decided, or after the user answers
// the dialog.
parent._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
// The next state must be stored before returning so the later resume continues at the permission
// result.
this.state = 126;
return;
case 126:
this.state = 1;
// result is the event argument array: the permission name, then whether it was granted.
_permission = (String) result[0];
_result = (Boolean) result[1];
// The my-location layer is shown only when the permission was granted.
parent.mostCurrent._gmap.setMyLocationEnabled(_result);
_javamapsobject = new anywheresoftware.b4j.object.JavaObject();
// UiSettings is wrapped in a JavaObject so setMapToolbarEnabled can be called by name.
_javamapsobject = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), parent.mostCurrent._gmap.GetUiSettings().getObject());
_javamapsobject.RunMethod("setMapToolbarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
// Route counter and icon name are reset on every run, so icons restart with the first blue one
// after each filter change.
_esteazul = 0;
_esteazul2 = "";
if (true) break;

case 1:
this.state = 59;
// The status 0 block runs when blue or all is selected; otherwise control jumps to the green block
// at state 59.
if ((parent.mostCurrent._azul).equals(BA.NumberToString(1)) || (parent.mostCurrent._todos).equals(BA.NumberToString(1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._c.IsInitialized();
// Picks status 0 clients with non-null, non-zero coordinates, ordered by route; IFNULL turns a
// missing SECUENCIA into 0.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery("select CAT_CL_CODIGO, IFNULL(SECUENCIA,0) AS SECUENCIA, CAT_CL_NOMBRE, CAT_CL_LAT, CAT_CL_LONG, CAT_CL_RUTA from kmt_info where gestion = 0 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 AND CAT_CL_CODIGO <> 63403 order by CAT_CL_RUTA")));
parent.mostCurrent._rutaant = "";
if (true) break;

case 4:
this.state = 52;
step15 = 1;
limit15 = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 127;
if (true) break;

case 127:
this.state = 52;
// With step 1 this is _i <= limit. Example: 3 rows give limit 2, so the body runs for 0, 1 and 2,
// then control leaves to state 52.
if (step15 > 0 && _i <= limit15 || step15 < 0 && _i >= limit15) this.state = 6;
if (true) break;

case 128:
this.state = 127;
// After each marker, state 128 adds the step and returns to the test at 127.
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 6:
this.state = 7;
parent._c.setPosition(_i);
// Coordinates are stored as text and parsed; text that is not a number throws and ends the
// routine.
parent._latitudru = (double)(Double.parseDouble(parent._c.GetString("CAT_CL_LAT")));
parent._longitudru = (double)(Double.parseDouble(parent._c.GetString("CAT_CL_LONG")));
parent.mostCurrent._codigo = parent._c.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._ruta = parent._c.GetString("CAT_CL_RUTA");
if (true) break;

case 7:
this.state = 12;
// IFNULL means the value is never SQL NULL, so only a stored literal "null" takes the 0 branch.
if ((parent._c.GetString("SECUENCIA")).equals("null")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent._numserie = (int) (0);
 if (true) break;

case 11:
this.state = 12;
// Parsed as a double and truncated, so "12.0" or "12.7" both give 12.
parent._numserie = (int) (Double.parseDouble(parent._c.GetString("SECUENCIA")));
 if (true) break;

case 12:
this.state = 13;
// A waypoint index, when present, replaces the sequence number on the marker.
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery2("select indice from waypoints where codigo = ?", new String[]{String.valueOf(parent._codigo)})));
if (true) break;

case 13:
this.state = 16;
// Only the first waypoint row is used. Example: SECUENCIA 5 and indice 2 give a marker numbered 2.
if (_s.getRowCount()>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_s.setPosition((int) (0));
parent._numserie = (int) (Double.parseDouble(_s.GetString("indice")));
 if (true) break;

case 16:
this.state = 21;
// Each waypoint cursor is closed before the next row opens a new one.
_s.Close();
// Each new route switches to the next blue marker icon.
// Rows are ordered by CAT_CL_RUTA, so each route forms one contiguous run and the counter rises
// once per run. _rutaant is cleared before the loop, so the first row always counts as a new
// route.
if ((parent.mostCurrent._rutaant).equals(parent.mostCurrent._ruta) == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_esteazul = (int) (_esteazul+1);
 if (true) break;

case 21:
this.state = 22;
// Empty states like this fall through to the next case without a break.
;

case 22:
this.state = 27;
// Picks the icon from the route counter: 1 gives marker-azul.png, up to 5 giving marker-azul4.png.
// Example: a sixth route matches no case, so _esteazul2 keeps marker-azul4.png and later routes
// reuse it.
if (_esteazul==1) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_esteazul2 = "marker-azul.png";
 if (true) break;

case 27:
this.state = 28;
;

case 28:
this.state = 33;
if (_esteazul==2) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_esteazul2 = "marker-azul1.png";
 if (true) break;

case 33:
this.state = 34;
;

case 34:
this.state = 39;
if (_esteazul==3) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_esteazul2 = "marker-azul2.png";
 if (true) break;

case 39:
this.state = 40;
;

case 40:
this.state = 45;
if (_esteazul==4) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 45;
_esteazul2 = "marker-azul3.png";
 if (true) break;

case 45:
this.state = 46;
;

case 46:
this.state = 51;
if (_esteazul==5) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 51;
_esteazul2 = "marker-azul4.png";
 if (true) break;

case 51:
this.state = 128;
// The marker title is the client code, and its bitmap is the chosen asset with _numserie painted
// on it by the _subs module.
parent.mostCurrent._mark_azul = parent.mostCurrent._gmap.AddMarker3(_latitudru,_longitudru,parent.mostCurrent._codigo,(android.graphics.Bitmap)(parent.mostCurrent._subs._createbitmapwithnumber(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_esteazul2),parent._numserie).getObject()));
// Snippet reads "R: " then the route, " - " and the store name.
parent.mostCurrent._mark_azul.setSnippet("R: "+parent.mostCurrent._ruta+" - "+parent.mostCurrent._tienda);
// Stored after drawing, so the next row is compared with this row's route.
parent.mostCurrent._rutaant = parent.mostCurrent._ruta;
 if (true) break;

case 52:
this.state = 53;
;
// Closed only after the loop, since every row read goes through this cursor.
parent._c.Close();
if (true) break;

case 53:
this.state = 58;
// _mark_azul holds the marker drawn last, so the list gains one entry per run.
if (parent.mostCurrent._mark_azul.IsInitialized()) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
parent.mostCurrent._list_azul.Add((Object)(parent.mostCurrent._mark_azul.getObject()));
 if (true) break;

case 58:
this.state = 59;
;
 if (true) break;

case 59:
this.state = 92;
;
// The status 2 block runs when green or all is selected.
if ((parent.mostCurrent._verde).equals(BA.NumberToString(1)) || (parent.mostCurrent._todos).equals(BA.NumberToString(1))) { 
this.state = 61;
}else {
this.state = 77;
}if (true) break;

case 61:
this.state = 62;
parent.mostCurrent._rutaant = "";
parent._c2.IsInitialized();
// Columns are read by name, so the LONG before LAT order here does not affect the values.
parent._c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery("select CAT_CL_CODIGO, IFNULL(SECUENCIA,0) AS SECUENCIA, CAT_CL_NOMBRE, CAT_CL_LONG, CAT_CL_LAT, CAT_CL_RUTA from kmt_info where gestion = 2 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 AND CAT_CL_CODIGO <> 63403 order by CAT_CL_RUTA")));
if (true) break;

case 62:
this.state = 75;
step49 = 1;
limit49 = (int) (parent._c2.getRowCount()-1);
_i = (int) (0) ;
this.state = 129;
if (true) break;

case 129:
this.state = 75;
if (step49 > 0 && _i <= limit49 || step49 < 0 && _i >= limit49) this.state = 64;
if (true) break;

case 130:
this.state = 129;
_i = ((int)(0 + _i + step49)) ;
if (true) break;

case 64:
this.state = 65;
parent._c2.setPosition(_i);
parent._longitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
parent._latitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
parent.mostCurrent._codigo = parent._c2.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c2.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._ruta = parent._c2.GetString("CAT_CL_RUTA");
if (true) break;

case 65:
this.state = 70;
if ((parent._c2.GetString("SECUENCIA")).equals("null")) { 
this.state = 67;
}else {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
parent._numserie = (int) (0);
 if (true) break;

case 69:
this.state = 70;
parent._numserie = (int) (Double.parseDouble(parent._c2.GetString("SECUENCIA")));
 if (true) break;

case 70:
this.state = 71;
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery2("select indice from waypoints where codigo = ?", new String[]{String.valueOf(parent._codigo)})));
if (true) break;

case 71:
this.state = 74;
if (_s.getRowCount()>0) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_s.setPosition((int) (0));
parent._numserie = (int) (Double.parseDouble(_s.GetString("indice")));
 if (true) break;

case 74:
this.state = 130;
_s.Close();
// Green markers use one icon for every route, numbered the same way as the blue ones.
parent.mostCurrent._mark_verde = parent.mostCurrent._gmap.AddMarker3(_latitudru,_longitudru,parent.mostCurrent._codigo,(android.graphics.Bitmap)(parent.mostCurrent._subs._createbitmapwithnumber(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"marker-verde.png"),parent._numserie).getObject()));
// Green and red snippets use "R:" then the route, a comma and the store name.
parent.mostCurrent._mark_verde.setSnippet("R:"+parent.mostCurrent._ruta+", "+parent.mostCurrent._tienda);
 if (true) break;

case 75:
this.state = 92;
;
parent._c2.Close();
 if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 91;
if ((parent.mostCurrent._verde).equals(BA.NumberToString(1)) || (parent.mostCurrent._todos).equals(BA.NumberToString(1))) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
parent.mostCurrent._rutaant = "";
parent._c2.IsInitialized();
parent._c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE, CAT_CL_LONG, CAT_CL_LAT, CAT_CL_RUTA from kmt_info where gestion = 2 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 AND CAT_CL_CODIGO <> 63403 order by CAT_CL_RUTA")));
if (true) break;

case 81:
this.state = 84;
step74 = 1;
limit74 = (int) (parent._c2.getRowCount()-1);
_i = (int) (0) ;
this.state = 131;
if (true) break;

case 131:
this.state = 84;
if (step74 > 0 && _i <= limit74 || step74 < 0 && _i >= limit74) this.state = 83;
if (true) break;

case 132:
this.state = 131;
_i = ((int)(0 + _i + step74)) ;
if (true) break;

case 83:
this.state = 132;
parent._c2.setPosition(_i);
parent._longitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
parent._latitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
parent.mostCurrent._codigo = parent._c2.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c2.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._ruta = parent._c2.GetString("CAT_CL_RUTA");
parent.mostCurrent._mark_verde = parent.mostCurrent._gmap.AddMarker2(_latitudru,_longitudru,parent.mostCurrent._codigo,BA.numberCast(float.class, 120));
parent.mostCurrent._mark_verde.setSnippet("R:"+parent.mostCurrent._ruta+", "+parent.mostCurrent._tienda);
 if (true) break;

case 84:
this.state = 85;
;
parent._c2.Close();
if (true) break;

case 85:
this.state = 90;
if (parent.mostCurrent._mark_verde.IsInitialized()) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
parent.mostCurrent._list_verde.Add((Object)(parent.mostCurrent._mark_verde.getObject()));
 if (true) break;

case 90:
this.state = 91;
;
 if (true) break;

case 91:
this.state = 92;
;
 if (true) break;

case 92:
this.state = 93;
;
if (true) break;

case 93:
this.state = 125;
// The status 3 block runs when red or all is selected.
if ((parent.mostCurrent._rojo).equals(BA.NumberToString(1)) || (parent.mostCurrent._todos).equals(BA.NumberToString(1))) { 
this.state = 95;
}else {
this.state = 111;
}if (true) break;

case 95:
this.state = 96;
parent.mostCurrent._rutaant = "";
parent._c3.IsInitialized();
parent._c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery("select CAT_CL_CODIGO, IFNULL(SECUENCIA,0) AS SECUENCIA, CAT_CL_NOMBRE, CAT_CL_LONG, CAT_CL_LAT, CAT_CL_RUTA from kmt_info where gestion = 3 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 AND CAT_CL_CODIGO <> 63403 order by CAT_CL_RUTA")));
if (true) break;

case 96:
this.state = 109;
step94 = 1;
limit94 = (int) (parent._c3.getRowCount()-1);
_i = (int) (0) ;
this.state = 133;
if (true) break;

case 133:
this.state = 109;
if (step94 > 0 && _i <= limit94 || step94 < 0 && _i >= limit94) this.state = 98;
if (true) break;

case 134:
this.state = 133;
_i = ((int)(0 + _i + step94)) ;
if (true) break;

case 98:
this.state = 99;
parent._c3.setPosition(_i);
// Here the coordinates are read as doubles directly instead of parsed from text.
parent._longitudru = parent._c3.GetDouble("CAT_CL_LONG");
parent._latitudru = parent._c3.GetDouble("CAT_CL_LAT");
parent.mostCurrent._tienda = parent._c3.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._ruta = parent._c3.GetString("CAT_CL_RUTA");
parent.mostCurrent._codigo = parent._c3.GetString("CAT_CL_CODIGO");
if (true) break;

case 99:
this.state = 104;
if ((parent._c3.GetString("SECUENCIA")).equals("null")) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 104;
parent._numserie = (int) (0);
 if (true) break;

case 103:
this.state = 104;
parent._numserie = (int) (Double.parseDouble(parent._c3.GetString("SECUENCIA")));
 if (true) break;

case 104:
this.state = 105;
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery2("select indice from waypoints where codigo = ?", new String[]{String.valueOf(parent._codigo)})));
if (true) break;

case 105:
this.state = 108;
if (_s.getRowCount()>0) { 
this.state = 107;
}if (true) break;

case 107:
this.state = 108;
_s.setPosition((int) (0));
parent._numserie = (int) (Double.parseDouble(_s.GetString("indice")));
 if (true) break;

case 108:
this.state = 134;
_s.Close();
// Red markers use marker-rojo.png with the same numbering as the other statuses.
parent.mostCurrent._mark_rojo = parent.mostCurrent._gmap.AddMarker3(_latitudru,_longitudru,parent.mostCurrent._codigo,(android.graphics.Bitmap)(parent.mostCurrent._subs._createbitmapwithnumber(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"marker-rojo.png"),parent._numserie).getObject()));
parent.mostCurrent._mark_rojo.setSnippet("R:"+parent.mostCurrent._ruta+", "+parent.mostCurrent._tienda);
 if (true) break;

case 109:
this.state = 125;
;
parent._c3.Close();
 if (true) break;

case 111:
this.state = 112;
if (true) break;

case 112:
this.state = 124;
if ((parent.mostCurrent._rojo).equals(BA.NumberToString(1)) || (parent.mostCurrent._todos).equals(BA.NumberToString(1))) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
parent.mostCurrent._rutaant = "";
parent._c3.IsInitialized();
parent._c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE, CAT_CL_LONG, CAT_CL_LAT, CAT_CL_RUTA from kmt_info where gestion = 3 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 AND CAT_CL_CODIGO <> 63403 order by CAT_CL_RUTA")));
if (true) break;

case 115:
this.state = 118;
step119 = 1;
limit119 = (int) (parent._c3.getRowCount()-1);
_i = (int) (0) ;
this.state = 135;
if (true) break;

case 135:
this.state = 118;
if (step119 > 0 && _i <= limit119 || step119 < 0 && _i >= limit119) this.state = 117;
if (true) break;

case 136:
this.state = 135;
_i = ((int)(0 + _i + step119)) ;
if (true) break;

case 117:
this.state = 136;
parent._c3.setPosition(_i);
parent._longitudru = parent._c3.GetDouble("CAT_CL_LONG");
parent._latitudru = parent._c3.GetDouble("CAT_CL_LAT");
parent.mostCurrent._tienda = parent._c3.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._ruta = parent._c2.GetString("CAT_CL_RUTA");
parent.mostCurrent._codigo = parent._c3.GetString("CAT_CL_CODIGO");
parent.mostCurrent._mark_rojo = parent.mostCurrent._gmap.AddMarker2(_latitudru,_longitudru,parent.mostCurrent._codigo,BA.numberCast(float.class, 0));
parent.mostCurrent._mark_rojo.setSnippet("R:"+parent.mostCurrent._ruta+", "+parent.mostCurrent._tienda);
 if (true) break;

case 118:
this.state = 123;
;
if (parent.mostCurrent._mark_rojo.IsInitialized()) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 123;
parent.mostCurrent._list_rojo.Add((Object)(parent.mostCurrent._mark_rojo.getObject()));
 if (true) break;

case 123:
this.state = 124;
;
parent._c3.Close();
 if (true) break;

case 124:
this.state = 125;
;
 if (true) break;

case 125:
this.state = -1;
;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
// Zoom 15 on the last drawn position. Blocks run blue, green, red, so with any red rows the camera
// lands on the last red marker, else the last green, else the last blue.
_cp.Initialize(_latitudru,_longitudru,(float) (15));
parent.mostCurrent._gmap.AnimateCamera(_cp.getObject());
parent.mostCurrent._oninfowindowclicklistener1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
// The event name routes taps to _oninfowindowclicklistener1_click; a new listener replaces the
// previous one on each run.
parent.mostCurrent._oninfowindowclicklistener1.Initialize(parent.mostCurrent.activityBA,"OnInfoWindowClickListener1");
parent.mostCurrent._googlemapextra.SetOnInfoWindowClickListener(parent.mostCurrent._gmap.getObject(),parent.mostCurrent._oninfowindowclicklistener1.getObject());
if (true) break;

        }
    }
}
}
/**
 * Handles a tap on a marker's info window.
 */
public static String  _oninfowindowclicklistener1_click(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
// The marker title holds the client code, which the client page reads from CUENTAA.
mostCurrent._starter._skmt.ExecNonQuery("delete from CUENTAA");
mostCurrent._starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?) ", anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{_marker.getTitle()})));
// This activity is finished before the Cliente page is shown, so Back from that page does not
// return to the map.
mostCurrent._activity.Finish();
mostCurrent._b4xpages._showpage(mostCurrent.activityBA,"Cliente");
return "";
}
/**
 * Creates the shared cursors, GPS and permission helper that the instance code reuses.
 */
public static String  _process_globals() throws Exception{
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c22 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_gps = new GPS();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
}
