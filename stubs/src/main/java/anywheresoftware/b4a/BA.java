// Replacement for the B4A runtime's BA class: event
// dispatch by sub name, resumable subs and Wait For, number and text conversions. Written from
// the calls in this project, over the real Android classes.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static WeakReference<Activity> resumedActivity = new WeakReference<Activity>(null);
    private static final ArrayList<WaitingSub> waiting = new ArrayList<WaitingSub>();
    private static final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<Integer, IOnActivityResult>();

    public HashMap<String, Method> htSubs;
    public BA processBA;
    public BA parentBA;
    public Service service;
    public Activity activity;
    /** The root view of an activity BA. */
    public BALayout vg;
    public SharedProcessBA sharedProcessBA;
    public final Context context;
    public final String className;
    /** The object whose subs run: a class instance, or the module's Class for static subs. */
    public final Object target;
    private boolean activityPaused;
    private Exception lastException;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    /** A sub that can stop at Sleep or Wait For; state -1 means it has ended. */
    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static class WaitingSub {
        final String event;
        final BA ba;
        final ResumableSub sub;
        final Object filter;
        WaitingSub(String event, BA ba, ResumableSub sub, Object filter) {
            this.event = event;
            this.ba = ba;
            this.sub = sub;
            this.filter = filter;
        }
    }

    /** Module or activity BA: events go to the static subs of the class named cls. */
    public BA(Context context, BALayout layout, BA processBA, String pkg, String cls) {
        if (applicationContext == null)
            setApplicationContext(context.getApplicationContext());
        this.context = context;
        this.className = cls;
        this.target = classFor(cls);
        this.processBA = processBA;
        this.vg = layout;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** Class BA: events go to the instance subs of target. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String cls) {
        this.parentBA = parent;
        this.context = parent.context;
        this.activity = parent.activity;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.target = target;
        this.htSubs = htSubs;
        this.className = cls;
    }

    private static Class<?> classFor(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setApplicationContext(Context app) {
        applicationContext = app;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                    resumedActivity = new WeakReference<Activity>(a);
                }
                public void onActivityStarted(Activity a) {}
                public void onActivityResumed(Activity a) {
                    resumedActivity = new WeakReference<Activity>(a);
                }
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) {}
                public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                public void onActivityDestroyed(Activity a) {
                    if (resumedActivity.get() == a)
                        resumedActivity = new WeakReference<Activity>(null);
                }
            });
        }
    }

    /** The activity that dialogs and pickers of this BA show on. */
    public Activity getActivity() {
        Activity a = resumedActivity.get();
        if (a != null && !a.isFinishing())
            return a;
        return activity;
    }

    /** The BA of the module at the top of this BA's parents: the activity or service module. */
    public BA getRootBA() {
        BA b = this;
        while (b.parentBA != null || b.processBA != null)
            b = b.parentBA != null ? b.parentBA : b.processBA;
        return b;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String name = m.getName();
            if (name.startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(name.substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        event = event.toLowerCase(cul);
        // a module's events are dropped while its activity is paused, unless they are allowed then
        if (activityPaused && !allowDuringPause && target instanceof Class)
            return null;
        if (resumeWaiting(sender, event, params))
            return null;
        Object previous = senderHolder.get();
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(target instanceof Class ? null : target, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissing, params);
            }
        });
    }

    /**
     * Always returns false here and ignores all its arguments. The real BA runs a hook sub that
     * the module declares under that name, and passes its result back.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int code = 1000 + onActivityResults.size();
        onActivityResults.put(code, callback);
        getActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IOnActivityResult r = onActivityResults.remove(requestCode);
        if (r != null)
            r.ResultArrived(resultCode, intent);
    }

    public void setLastException(Exception e) {
        (processBA == null ? this : processBA).lastException = e;
    }

    public Exception getLastException() {
        return (processBA == null ? this : processBA).lastException;
    }

    // ---------------------------------------------------------------- resumable subs

    /** Registers a sub that waits for event on ba; filter, when set, must be the event's sender. */
    public static void waitFor(String event, BA ba, ResumableSub sub, Object filter) {
        if (filter instanceof ObjectWrapper)
            filter = ((ObjectWrapper<?>) filter).getObjectOrNull();
        waiting.add(new WaitingSub(event.toLowerCase(cul), ba, sub, filter));
    }

    private boolean isSelfOrAncestorOf(BA ba) {
        for (BA b = ba; b != null; b = b.parentBA != null ? b.parentBA : b.processBA)
            if (b == this)
                return true;
        return false;
    }

    private boolean resumeWaiting(Object sender, String event, Object[] params) {
        Object unwrapped = sender instanceof ObjectWrapper ? ((ObjectWrapper<?>) sender).getObjectOrNull() : sender;
        for (Iterator<WaitingSub> it = waiting.iterator(); it.hasNext(); ) {
            WaitingSub w = it.next();
            if (!w.event.equals(event) || !isSelfOrAncestorOf(w.ba))
                continue;
            if (w.filter != null && w.filter != unwrapped)
                continue;
            it.remove();
            resume(w.sub, w.ba, params);
            return true;
        }
        return false;
    }

    /** Raises "complete" to whoever waits for sub, once the current code has returned. */
    public static void completeLater(final ResumableSub sub, final Object value) {
        handler.post(new Runnable() {
            public void run() {
                for (Iterator<WaitingSub> it = waiting.iterator(); it.hasNext(); ) {
                    WaitingSub w = it.next();
                    if (w.event.equals("complete") && w.filter == sub) {
                        it.remove();
                        resume(w.sub, w.ba, new Object[] {value});
                        return;
                    }
                }
            }
        });
    }

    public static void resume(ResumableSub sub, BA ba, Object[] result) {
        try {
            sub.resume(ba, result);
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    // ---------------------------------------------------------------- logging and modes

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    /**
     * Fixed at false here. The real check reports whether the code runs in the shell mode of the
     * B4A rapid debugger.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String sub, String name) {
        return sub.equalsIgnoreCase(name);
    }

    // ---------------------------------------------------------------- conversions

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new BigDecimal(Double.toString(value)).toPlainString();
    }

    public static String NumberToString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value))
            return Float.toString(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e7)
            return Long.toString((long) value);
        return new BigDecimal(Float.toString(value)).toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(Number value) {
        if (value instanceof Double)
            return NumberToString(value.doubleValue());
        if (value instanceof Float)
            return NumberToString(value.floatValue());
        return value.toString();
    }

    public static String ObjectToString(Object o) {
        if (o instanceof ObjectWrapper)
            o = ((ObjectWrapper<?>) o).getObjectOrNull();
        if (o == null)
            return "null";
        if (o instanceof Number)
            return NumberToString((Number) o);
        return o.toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number: " + o);
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T numberCast(Class<T> cls, Object o) {
        double d = ObjectToNumber(o);
        if (cls == float.class || cls == Float.class)
            return (T) Float.valueOf((float) d);
        if (cls == int.class || cls == Integer.class)
            return (T) Integer.valueOf((int) d);
        if (cls == long.class || cls == Long.class)
            return (T) Long.valueOf((long) d);
        if (cls == short.class || cls == Short.class)
            return (T) Short.valueOf((short) d);
        if (cls == byte.class || cls == Byte.class)
            return (T) Byte.valueOf((byte) d);
        return (T) Double.valueOf(d);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
