/*
 * Runs the launcher activity and forwards its Android lifecycle to the B4A event system. onCreate
 * builds one process-wide BA, installs an empty layout and polls with WaitForLayout until that
 * layout is measured. afterFirstLayout then builds the activity BA, initializes the process
 * globals once, and raises globals, activity_create and activity_resume in that order. The static
 * mostCurrent holds the live instance, and previousOne lets a new instance finish an old one that
 * is still alive. Key, menu, pause, resume and permission callbacks become events, and the subs at
 * the end pass each of them to b4xpages.
 */
package pelnevex.keymon.lat;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher activity. It hosts the B4XPages pages: the main page, then Principal and the
 * others, each in its own panel; Back, resume and permission results go to the page on top.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * subs at the end read activityBA and _activity through it, so they need a live instance that
	 * has been laid out.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout, so afterFirstLayout runs at most
	 * once per creation even if more than one wait was posted.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed to
	 * that event as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held weakly so a paused instance can still be garbage collected; onPause sets it and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Read in onPause to keep the activity marked as running while still raising activity_pause.
     */
    public static boolean dontPause;
    /**
     * Null until the first key event, which looks up whether the sub exists and caches the answer
     * for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
 public main() {
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is created once per process. Later instances reuse it and finish any earlier
        // instance that is still alive.
        if (processBA == null) {
            // Built on the application context rather than on this activity, so it stays valid for
            // later instances of the activity.
            processBA = new BA(this.getApplicationContext(), null, null, "pelnevex.keymon.lat", "pelnevex.keymon.lat.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or a ResumeMessage marks it as
        // running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // FEATURE_NO_TITLE must be requested before setContentView; Android throws
            // AndroidRuntimeException if content was already added.
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // This stays null until afterFirstLayout has built the activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // afterFirstLayout runs only once the layout has a nonzero width, so views are sized from
        // measured dimensions.
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and it is posted from here only when that call
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

    }
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet; the check retries every 5
			// ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout; a stale instance
        // stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "pelnevex.keymon.lat", "pelnevex.keymon.lat.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this instance creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "pelnevex.keymon.lat.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before globals and activity_create, so starter, tracker, mapa_rutas
        // and subs are set up before b4xpages is hosted.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change during activity_create, so resume is raised only if this is still
		// the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Forces the options menu to be rebuilt, so items added during activity_create are
        // included; on API levels below 11 this step is skipped.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Items are kept in the order they are added and are not checked for duplicates;
     * onCreateOptionsMenu turns each one into a menu entry.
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
        // A hook that returns true replaces the menu building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means Android shows no options menu.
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
            // Event names are lower-cased with BA.cul, and a click raises the name followed by
            // "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home button becomes an event here. Every other item goes to the default
    // handling, because the entries built in onCreateOptionsMenu raise their own click events.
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
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above the back key is handled from a posted Runnable rather than
            // inside onKeyDown. The key is reported as consumed immediately.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys, and back below API 18, are handled in place, and the key is consumed
				// only when HandleKeyDelayed says so.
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
    private boolean HandleKeyDelayed(int kc) {
        // Example: if activity_keypress returns false for the back key, the activity finishes and
        // true is returned. If it returns false for a volume key, false is returned and onKeyDown
        // passes the key on to Android.
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
				// A null or true result consumes the key. A false result on back finishes the
				// activity; any other key falls through to the default handling.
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
			// Unlike key down, a false result here never finishes the activity; it only hands the
			// key to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the intent that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises nothing.
        if (_activity == null)
            return;
        // A pause of an instance that is no longer current is ignored, so it cannot clear the
        // newer instance.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, mostCurrent and the paused flag are kept, and only the pause event
        // is raised.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // The reference is kept so the next onCreate can finish this instance if it is still
        // alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne whichever instance is being destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			// The posted message may run after another instance took over or after a pause; in
			// that case it is dropped.
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA gets the result first; the hook is then given only the request and result codes,
		// without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		 String permissions[], int[] grantResults) {
		// Both arrays are indexed together, so they must have the same length. Example:
		// permissions A and B with results granted and denied raise (A, true) and then (B, false).
		for (int i = 0;i < permissions.length;i++) {
			// Each permission raises its own event.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Called from afterFirstLayout here and by reflection from mapa_cliente, so whichever activity is
 * created first runs it. The flag is set before the calls, so a second call made while they run
 * returns at once.
 */
public static void initializeProcessGlobals() {
    // Runs once per process; each module's process globals are initialized here before its first use.
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            starter._process_globals();
            tracker._process_globals();
            mapa_rutas._process_globals();
            subs._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Hands the activity to b4xpages, which hosts the pages in it; firsttime is not used.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
b4xpages._host(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The result from b4xpages decides what happens to the key: false on back makes HandleKeyDelayed
// finish the activity.
return b4xpages._keypress(mostCurrent.activityBA,_keycode);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Forwards the pause to b4xpages; the userclosed flag is not passed on.
b4xpages._pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Forwards each permission result to b4xpages, one call per permission.
b4xpages._permissionresult(_permission,_result);
return "";
}
public static String  _activity_resume() throws Exception{
// Forwards resume to b4xpages, both after the first layout and from ResumeMessage.
b4xpages._resume();
return "";
}
}
