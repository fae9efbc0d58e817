/*
 * Base class for Robolectric tests that boot the app as a new Android process and drive it as a
 * user would. Before each test, newProcess puts every non-final static field of the compiled app
 * classes back to the value seen before the first test. It also empties final static collections
 * and maps, grants permissions and starts the external server through the system class loader.
 * startApp then builds the starter service, the main activity and any services the app queued,
 * running the paused main looper until the main page exists. The other helpers click views, answer
 * dialogs, query the local or server database and move looper time, and they need startApp to have
 * run.
 */
package pelnevex.keymon.lat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (the starter service, then the main activity, then the services
 * it starts), with the stand-in servers of stubs/server answering. Each test begins a new process:
 * the static state of the app and its runtime is put back as it was before the first start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {
    /**
     * Values of the non-final statics, captured once per JVM on the first newProcess, before any
     * startApp has changed them, and written back before every test. The field is static so the
     * snapshot outlives each test instance.
     */
    private static Map<Field, Object> initialStatics;
    protected Application app;
    /**
     * Set by startApp; startedActivity and finished pause and resume it, so they only work after
     * startApp.
     */
    protected ActivityController<main> mainController;

    @Before
    public void newProcess() throws Exception {
        // Turns off Android's CloseGuard tracking so that reports of unclosed resources do not
        // interfere with the run.
        dalvik.system.CloseGuard.setEnabled(false);
        // Runs first, so the app classes are back in their pre-first-test state before anything
        // else touches them.
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called by reflection because the server class is loaded by the system loader, outside
        // Robolectric's loader. start is called on every test, and reset is called right after it,
        // before any app code runs.
        server().getMethod("start").invoke(null);
        server().getMethod("reset").invoke(null);
    }

    /** stubserver.StubServer, which runs outside the Android sandbox. */
    private static Class<?> server() throws ClassNotFoundException {
        // initialize=true on the shared system loader, so every test reaches the same class and
        // the same static state.
        return Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> serverQuery(String sql, Object... params) throws Exception {
        // invoke receives sql and the params array as the method's two arguments. The result is
        // cast unchecked to a list of maps, and reflection failures surface as the thrown
        // Exception.
        return (List<Map<String, Object>>) server().getMethod("query", String.class, Object[].class).invoke(null, sql, params);
    }

    private static void resetStatics() throws Exception {
        // The snapshot is taken only on the first call and is reused by every later test.
        if (initialStatics == null) {
            initialStatics = new HashMap<Field, Object>();
            for (Class<?> c : appClasses())
                for (Field f : c.getDeclaredFields())
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        initialStatics.put(f, f.get(null));
                    }
        }
        // Writes back every captured value, nulls included. For example, starter.processBA regains
        // the value it had before the first start, and startServices checks that field for null.
        for (Map.Entry<Field, Object> e : initialStatics.entrySet())
            e.getKey().set(null, e.getValue());
        // Final static collections and maps can't be reassigned, so they are cleared in place;
        // other final values are left as they are.
        for (Class<?> c : appClasses())
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Object v = f.get(null);
                    if (v instanceof java.util.Collection)
                        ((java.util.Collection<?>) v).clear();
                    else if (v instanceof Map)
                        ((Map<?, ?>) v).clear();
                }
    }

    private static List<Class<?>> appClasses() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root
        // after the app classes are compiled; test classes live in another folder and are not
        // included.
        Path root = Paths.get("target/classes");
        List<Class<?>> classes = new ArrayList<Class<?>>();
        try (Stream<Path> s = Files.walk(root)) {
            // The stream's iterator is turned into an Iterable so the for-each can walk it;
            // try-with-resources closes the directory stream.
            for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator) {
                // Turns a path such as pelnevex/keymon/lat/main.class into the binary name
                // pelnevex.keymon.lat.main; nested classes keep their $ in the name.
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // forName loads and initializes each class through the harness's own loader, the
                // same one the test code sees.
                classes.add(Class.forName(name));
            }
        }
        return classes;
    }

    // ------------------------------------------------------------------ starting the app

    /** Starts the starter service, then the main activity, and waits until Principal shows. */
    protected main startApp() throws Exception {
        // The starter must exist before main is built, as in a real process; setup() then runs
        // create, start, postCreate and resume.
        startServices();
        mainController = Robolectric.buildActivity(main.class).setup();
        // The main page is built from the looper, so setup alone does not guarantee it. The null
        // check comes first so that principal() is not called on a missing main page.
        waitUntil(() -> b4xmainpage() != null && principal()._root.IsInitialized(), 10000);
        // This second pass starts the services that main or its pages queued while starting up.
        startServices();
        idle(100);
        return mainController.get();
    }

    /** Creates and starts the services that the app asked for, as Android does; the starter comes first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void startServices() throws Exception {
        // The starter is created only while processBA is null, so one instance exists per process.
        if (starter.processBA == null)
            Robolectric.buildService(starter.class).create().startCommand(0, 1);
        Intent i;
        // Drains the queue of startService intents in order. A service queued while another one is
        // created is picked up on a later turn of the same loop.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            Class cls = Class.forName(i.getComponent().getClassName());
            // The starter is skipped because building it again would run its create a second time.
            if (cls != starter.class)
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
        }
    }

    /** Runs the activity the app started as Android does: main pauses, the new one is created and resumed. */
    protected <T extends android.app.Activity> ActivityController<T> startedActivity(Class<T> cls) {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Fails unless the next queued activity intent names cls, so tests must consume the
        // intents in the order the app started them.
        assertTrue("not started: " + cls.getSimpleName(), i != null && cls.getName().equals(i.getComponent().getClassName()));
        mainController.pause();
        // The app's intent is passed on, so the new activity sees its extras.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        idle(100);
        return c;
    }

    /** Once the activity on top has finished, Android takes it down and main comes back. */
    protected void finished(ActivityController<?> c) {
        // Only an activity that has called finish may be taken down here.
        assertTrue("still open: " + c.get().getLocalClassName(), c.get().isFinishing());
        // Follows the Android order: the top activity pauses, main resumes, then the top activity
        // stops and is destroyed.
        c.pause();
        mainController.resume();
        c.stop().destroy();
        idle(100);
    }

    /**
     * Principal as last fetched by connect or checklistDone; it is null until one of them runs.
     */
    protected c_principal p;

    /** Types the route on Principal and presses Conectar. */
    protected void connect(String route) throws Exception {
        p = principal();
        p._e_ruta.setText(route);
        click(p._connecta);
    }

    /** Validates route 101 and loads its day from the data server. */
    protected void loadDay() throws Exception {
        connect("101");
        // The wait covers the time until the app shows Cargar after the route is accepted; click
        // would fail on a hidden button.
        waitUntil(() -> p._cargar.getVisible(), 10000);
        click(p._cargar);
        // every reply of the load has been stored (they come back in any order)
        waitUntil(() -> "Datos Actualizados.".equals(toast()) && count("CHECADO_CHECK") == 1 && count("CAT_GUNAPROD") > 0
                && count("PUNTEO_GPS") > 0 && count("CAT_GUNAPROD3") > 0 && count("ABONOSP") > 0 && count("CAT_DETALLES_PAQ") > 0, 10000);
    }

    /** Lets the timer verify the load (both labels LISTO), then presses Cerrar. */
    protected void closeVerifiedLoad() throws Exception {
        // Moves the looper clock 21 s so the app's timer gets its turn; the wait then allows for
        // replies on background threads.
        idle(21000);
        waitUntil(() -> text(p._l_carga).equals("LISTO") && text(p._l_carga2).equals("LISTO"), 10000);
        click(p._b_carga);
    }

    /** The checklist done, as its save leaves it: CHECADO = 1 and Principal appearing again. */
    protected void checklistDone() throws Exception {
        // Writes the flag straight into kmt.db instead of filling the checklist. It then shows
        // Principal, as the save does, and refreshes p.
        starter._skmt.ExecNonQuery("UPDATE CHECADO_CHECK SET CHECADO = 1");
        show("Principal");
        p = principal();
    }

    /** The number of rows a query gives on the server's database. */
    protected static int rows(String sql) {
        try {
            // Failures are rethrown unchecked so the helper can be used inside waitUntil's
            // BooleanSupplier lambdas.
            return serverQuery(sql).size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static int count(String from) {
        // from is pasted after FROM, so it may carry a WHERE clause. For example, count("ABONOS
        // WHERE a_abono = 100") runs select count(*) from ABONOS WHERE a_abono = 100, and the
        // textual count is parsed here.
        return Integer.parseInt(value("select count(*) from " + from));
    }

    /** The page registered under id. */
    protected static Object page(String id) throws Exception {
        // Reads the private static map of b4xpages; the lookup always uses the lowercased id, and
        // the result is null when nothing is registered under it.
        Field f = b4xpages.class.getDeclaredField("pages");
        f.setAccessible(true);
        return ((Map<?, ?>) f.get(null)).get(id.toLowerCase());
    }

    protected static void show(String id) throws Exception {
        // Uses Principal's ba, so startApp must have run; the short idle lets the page's show
        // events run.
        b4xpages._showpage(principal().ba, id);
        idle(100);
    }

    /** Chooses a client as the client lists do (CUENTAA := code) and shows "Cliente". */
    protected static c_cliente client(String code) throws Exception {
        // CUENTAA is emptied first, so afterwards it holds exactly one row: this code.
        starter._skmt.ExecNonQuery("DELETE FROM CUENTAA");
        starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {code}));
        show("Cliente");
        return (c_cliente) page("Cliente");
    }

    /** The first column of the first row a query gives on kmt.db, or null. */
    protected static String value(String sql) {
        android.database.Cursor c = starter._skmt.ExecQuery(sql);
        try {
            // On an empty result moveToFirst is false and the method returns null; the cursor is
            // closed in every case.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Reads b4xpages' private mainPage, which stays null until the app creates it; startApp waits
     * on that.
     */
    protected static b4xmainpage b4xmainpage() {
        try {
            Field f = b4xpages.class.getDeclaredField("mainPage");
            f.setAccessible(true);
            return (b4xmainpage) f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static c_principal principal() {
        // Throws NullPointerException while the main page does not yet exist.
        return b4xmainpage()._principal;
    }

    // ------------------------------------------------------------------ the Bluetooth printer

    /** Pairs Bluetooth devices, given as address and name pairs, and lets the app connect to them. */
    protected void pairPrinters(String... addressesAndNames) {
        // Granted here rather than in newProcess, so only tests that pair printers hold this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // A LinkedHashSet keeps the bonded devices in the order given.
        java.util.Set<android.bluetooth.BluetoothDevice> devices = new java.util.LinkedHashSet<android.bluetooth.BluetoothDevice>();
        // Arguments come in pairs: index i is the address and i + 1 the name. An odd count throws
        // ArrayIndexOutOfBoundsException on the last address.
        for (int i = 0; i < addressesAndNames.length; i += 2) {
            android.bluetooth.BluetoothDevice d = adapter.getRemoteDevice(addressesAndNames[i]);
            shadowOf(d).setName(addressesAndNames[i + 1]);
            devices.add(d);
        }
        shadowOf(adapter).setBondedDevices(devices);
        // Prepares a new socket for the first print.
        newPrinterSocket();
    }

    /**
     * Robolectric hands out one socket for every RFCOMM connection, and once the app has closed it a
     * later connect fails; a device gives a new socket each time. Call this before each further print.
     */
    protected static void newPrinterSocket() {
        org.robolectric.shadows.ShadowBluetoothDevice.reset();
    }

    /** What the printer stand-in has printed so far. */
    protected String printed() {
        // A missing file means nothing was printed, and the result is then an empty string.
        File f = new File(app.getFilesDir(), escposprinter.PRINTED_FILE);
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ------------------------------------------------------------------ time and looper

    protected static void idle(long ms) {
        // Runs the paused main looper while moving its clock by ms, so messages and timers due
        // within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, and lets background threads (HTTP) work, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The deadline uses wall-clock time, because the condition may depend on real background
        // threads that the looper clock does not move.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs whatever is queued now, including callbacks posted from background threads,
            // before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                break;
            // Sleeps 20 ms of real time for the background threads, then moves the looper clock 20
            // ms so timers keep pace.
            Thread.sleep(20);
            idle(20);
        }
        // One last check after the deadline; if the condition still fails, the message reports the
        // timeout.
        assertTrue("condition not met in " + timeoutMs + " ms", condition.getAsBoolean());
    }

    // ------------------------------------------------------------------ the user

    protected static void click(anywheresoftware.b4a.ObjectWrapper<? extends View> view) {
        // Refuses a view that is not on screen, since a user could not press it; the idle then
        // runs what the click posted.
        assertTrue("view hidden", view.getObject().isShown());
        view.getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view that displays text, as a user finds a button the code keeps in no field. */
    protected static View withText(View root, String text) {
        // The match ignores case and takes only a shown view, so hidden views with the same text
        // are passed over. The search is depth-first, so the first match in layout order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equalsIgnoreCase(text) && root.isShown())
            return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        assertTrue("no shown view reads " + text, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The combos (Spinners) under root, in the order they stand in the layout. */
    protected static List<android.widget.Spinner> spinners(View root) {
        List<android.widget.Spinner> found = new ArrayList<android.widget.Spinner>();
        // Once a Spinner is found, its own children are not searched.
        if (root instanceof android.widget.Spinner)
            found.add((android.widget.Spinner) root);
        else if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                found.addAll(spinners(((android.view.ViewGroup) root).getChildAt(i)));
        return found;
    }

    protected static String text(anywheresoftware.b4a.ObjectWrapper<? extends TextView> view) {
        return view.getObject().getText().toString();
    }

    protected static Dialog latestDialog() {
        // The most recently created dialog, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog now showing (DialogInterface.BUTTON_POSITIVE and the like). */
    protected static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", d != null && d.isShowing());
        press((AlertDialog) d, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a user can: only a button that the dialog shows. */
    private static void press(AlertDialog d, int which) {
        android.widget.Button b = d.getButton(which);
        assertTrue("the dialog shows no button " + which, b != null && b.isShown());
        b.performClick();
    }

    /**
     * Holds a failure caught inside the idle handler, where the looper would swallow it;
     * everyAnswerWasShown rethrows it after the test.
     */
    private static AssertionError unanswered;

    /**
     * Answers the next modal dialog once it shows, from inside the loop that waits for it. The looper
     * swallows a failure there: a button that isn't shown closes the dialog and fails the test at its end.
     */
    protected static void answerWhenShown(final int which) {
        // The idle handler runs whenever the main looper's queue empties. Returning true keeps it
        // registered until a showing AlertDialog appears; returning false removes it after one
        // press.
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) {
                try {
                    press((AlertDialog) d, which);
                } catch (AssertionError e) {
                    unanswered = e;
                    // Keeps the error and closes the dialog, so the test runs on to its end and
                    // fails there.
                    d.dismiss();
                }
                return false;
            }
            return true;
        });
    }

    @After
    public void everyAnswerWasShown() {
        // Cleared before it is thrown, so one failed test does not fail the next.
        AssertionError e = unanswered;
        unanswered = null;
        if (e != null)
            throw e;
    }

    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was ever created; the latest dialog must be an AlertDialog,
        // otherwise the cast throws ClassCastException.
        return d == null ? null : String.valueOf(shadowOf((AlertDialog) d).getMessage());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A position fix of the device (accuracy 10 m), which the tracker service receives. */
    protected void fix(double lat, double lon) {
        // A GPS-provider location stamped with the current wall time; the one-second idle lets the
        // location listeners run.
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(1000);
    }

    /** Writes a picture of the activity's window, for looking at the screens. */
    protected static void screenshot(android.app.Activity a, String file) throws Exception {
        View decor = a.getWindow().getDecorView();
        // The window must already be laid out, because its size gives the bitmap's: a 480x800
        // decor makes a 480x800 PNG, and a zero size throws IllegalArgumentException.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static void clickItem(ListView lv, int position) {
        // The row view is built fresh from the adapter, and the position is also passed as the row
        // id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String itemText(ListView lv, int position) {
        // Every child of the row must be a TextView; their texts are joined with newlines, so
        // children "A" and "B" give "A\nB".
        android.view.ViewGroup row = (android.view.ViewGroup) lv.getAdapter().getView(position, null, lv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++)
            sb.append(i == 0 ? "" : "\n").append(((TextView) row.getChildAt(i)).getText());
        return sb.toString();
    }
}
