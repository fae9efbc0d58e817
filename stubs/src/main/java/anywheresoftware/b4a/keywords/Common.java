// Replacement for the B4A runtime's Common keywords: the
// language's built-in subs. Every member is static, since callers reach them through null fields.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Fixed at 1 in this stub. B4A's Density gives the device scale, DPI / 160, which is 1.5 at
     * 240 dpi. DipToCurrent below reads the real display density instead.
     */
    public static float Density = 1f;
    public static Colors Colors;
    public static DateTime DateTime;
    public static File File;
    public static Regex Regex;
    public static DialogResponse DialogResponse;
    public static KeyCodes KeyCodes;
    public static B4AApplication Application;
    private static ProgressDialog progressDialog;

    /** The wrapper of a resumable sub, which Wait For can wait on with the event "complete". */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int Asc(char c) {
        return c;
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Round2(double d, int digits) {
        double m = Math.pow(10, digits);
        return Math.round(d * m) / m;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- number formats

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_EVEN);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        return f.format(number);
    }

    /** The text of $format{value}$: "" gives the plain text, "i.f" a number with i integer digits and up to f decimals. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        String[] parts = format.split("\\.");
        double d;
        try {
            d = BA.ObjectToNumber(value);
        } catch (NumberFormatException e) {
            return BA.ObjectToString(value);
        }
        return NumberFormat(d, Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    // ---------------------------------------------------------------- dialogs

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity());
        b.setMessage(message);
        if (title != null && title.length() > 0)
            b.setTitle(title);
        return b;
    }

    private static void buttons(AlertDialog.Builder b, String positive, String cancel, String negative, DialogInterface.OnClickListener l) {
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
    }

    private static DialogInterface.OnClickListener raising(final BA ba) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEvent(dialog, "msgbox_result", which);
            }
        };
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        AlertDialog.Builder b = builder(ba, message, title);
        b.setPositiveButton("OK", raising(ba));
        b.setCancelable(false);
        Msgbox.show(b.create());
    }

    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                    CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        AlertDialog.Builder b = builder(ba, message, title);
        buttons(b, positive, cancel, negative, raising(ba));
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
        b.setCancelable(cancelable);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ba.raiseEvent(dialog, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
            }
        });
        Msgbox.show(b.create());
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        Msgbox.DialogResult r = new Msgbox.DialogResult();
        AlertDialog.Builder b = builder(ba, message, title);
        buttons(b, positive, cancel, negative, r);
        if (icon != null)
            b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
        b.setOnCancelListener(r);
        return Msgbox.showModal(b.create(), r);
    }

    /**
     * checkedItem is ignored here and the items show as a plain list. In B4A, the item at
     * checkedItem starts checked, and -1 means none is.
     */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        final Msgbox.DialogResult r = new Msgbox.DialogResult();
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity());
        b.setTitle(title);
        b.setItems(texts, r);
        b.setOnCancelListener(r);
        return Msgbox.showModal(b.create(), r);
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.getActivity());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    // ---------------------------------------------------------------- events and resumable subs

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resume(sub, ba, null);
            }
        }, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        BA.waitFor(event, ba, sub, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
        BA.completeLater(sub, value);
    }

    /** The BA of an activity or service module, taken from its static processBA field. */
    private static BA moduleBA(Object component) {
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (Exception e) {
            throw BA.asRuntime(e);
        }
    }

    /**
     * In this stub, a module whose processBA is null is always started with StartService, whatever
     * kind of module it is. The call is then posted again every 100 ms for as long as the BA is
     * null or lacks the sub.
     */
    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = moduleBA(component);
                if (target == null)
                    StartService(ba, component);
                if (target == null || !target.subExists(sub))
                    BA.handler.postDelayed(this, 100);
                else
                    target.raiseEvent(null, sub);
            }
        });
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
        BA target = moduleBA(component);
        if (target == null || !target.subExists(sub))
            return "";
        return target.raiseEvent(null, sub, argument);
    }

    // ---------------------------------------------------------------- activities and services

    private static Intent intentFor(Object component) {
        if (component instanceof Intent)
            return (Intent) component;
        if (component instanceof Class)
            return new Intent(BA.applicationContext, (Class<?>) component);
        if (component instanceof anywheresoftware.b4a.ObjectWrapper)
            return (Intent) ((anywheresoftware.b4a.ObjectWrapper<?>) component).getObject();
        throw new IllegalArgumentException("Not a component: " + component);
    }

    /**
     * B4A also takes the activity's name as a string. Here intentFor accepts only an Intent, a
     * class or an ObjectWrapper, and anything else, a string included, throws
     * IllegalArgumentException.
     */
    public static void StartActivity(BA ba, Object activity) {
        Intent i = intentFor(activity);
        Activity current = ba.getActivity();
        if (current == null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(i);
        } else {
            current.startActivity(i);
        }
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(intentFor(service));
    }

    /** Starts the service at time through its receiver, the module's nested class named like it plus _BR. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
        Class<?> cls = (Class<?>) service;
        Context ctx = BA.applicationContext;
        Intent i = new Intent(ctx, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }
}
