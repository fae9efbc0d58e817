/*
 * Exercises the location tracker and the two map activities. The fix helper advances the clock 5 s
 * and then feeds a simulated GPS location, so successive fixes pass the tracker's time limit, and
 * the tests check where each fix lands: the main page fields, HIST_GPS, RUTA_GPS and the server's
 * ruta_estado. openRouteMap sets client statuses and opens mapa_rutas. markers then reads each
 * pin's bitmap to recover its colour and whether a number is drawn on it, so that filters and
 * statuses can be compared as sets of strings. Clicking an info window stores the client in
 * CUENTAA, closes the map and shows the Cliente page.
 */
package pelnevex.keymon.lat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import anywheresoftware.b4a.objects.MapFragmentWrapper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location and maps: the tracker service, the route map (mapa_rutas) and the client map (mapa_cliente). */
public class MapTest extends AppHarness {
    /** A GPS fix reaches the device; the tracker's request takes fixes 5 s and 75 m apart. */
    private void fix(double lat, double lon, float accuracy) {
        // The 5 s idle makes each fix at least the tracker's minimum time after the previous one.
        idle(5000);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        // Both wall time and elapsed-realtime time are set to now, so the location counts as
        // current.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(100);
    }

    @Test
    public void trackerStartsWithTheAppAndRecordsEachFix() throws Exception {
        startApp();
        // The tracker's foreground notification is looked up by its id, tracker._nid.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tracker._nid);
        assertEquals("ACME ENTREGAS", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        waitUntil(() -> rows("SELECT * FROM ruta_estado") == 1, 10000); // Principal's report at the start
        // A last-report time far in the past makes the next good fix due for a report.
        b4xmainpage()._ultimaactualizaciongps = "-1000000"; // the last report is long past (HHmmss numbers)
        fix(19.4326, -99.1332, 10);
        assertEquals("19.4326", b4xmainpage()._lat_gps);
        assertEquals("-99.1332", b4xmainpage()._lon_gps);
        assertEquals("19.4326", value("SELECT HGLAT FROM HIST_GPS"));
        assertEquals("-99.1332", value("SELECT LON FROM RUTA_GPS"));
        waitUntil(() -> rows("SELECT * FROM ruta_estado WHERE LAT = '19.4326' AND LON = '-99.1332'") == 1, 10000);
    }

    @Test
    public void coarseFixIsNeitherStoredNorReported() throws Exception {
        startApp();
        b4xmainpage()._ultimaactualizaciongps = "0";
        // _reqmanager is replaced when a report is sent, so finding the same instance afterwards
        // means no report went out.
        Object manager = starter._reqmanager;
        // An accuracy of 150 m is coarse: the fix still updates the main page and HIST_GPS, but it
        // never reaches RUTA_GPS or the server.
        fix(19.4326, -99.1332, 150);
        assertEquals("19.4326", b4xmainpage()._lat_gps);
        assertEquals("19.4326", value("SELECT HGLAT FROM HIST_GPS"));
        assertEquals(0, count("RUTA_GPS"));
        assertSame("no report", manager, starter._reqmanager);
    }

    @Test
    public void nextFixWithin240sIsStoredButNotReported() throws Exception {
        startApp();
        b4xmainpage()._ultimaactualizaciongps = "0";
        fix(19.4326, -99.1332, 10);
        Object manager = starter._reqmanager;
        // 0.002 degrees of latitude is about 222 m, beyond the 75 m step; the fix is stored, but
        // only 5 s have passed since the last one, which is within 240 s, so no report is sent.
        fix(19.4346, -99.1332, 10);
        assertEquals("19.4346", value("SELECT HGLAT FROM HIST_GPS"));
        assertEquals(2, count("RUTA_GPS"));
        assertSame("no report", manager, starter._reqmanager);
    }

    // ------------------------------------------------------------------ route map

    /** The day loaded with its checklist done, 5002 delivered and 5003 rejected; Principal's btn_ubicar_ru opens the route map. */
    private ActivityController<mapa_rutas> openRouteMap() throws Exception {
        startApp();
        loadDay();
        checklistDone();
        starter._skmt.ExecNonQuery("UPDATE kmt_info SET gestion = 2 WHERE CAT_CL_CODIGO = '5002'");
        // gestion 2 gives a green pin and gestion 3 gives a red pin; the others stay blue.
        starter._skmt.ExecNonQuery("UPDATE kmt_info SET gestion = 3 WHERE CAT_CL_CODIGO = '5003'");
        click(principal()._btn_ubicar_ru);
        return startedActivity(mapa_rutas.class);
    }

    /** The map's client codes, each with the colour of its pin ('B', 'G' or 'R') and '#' when a number is drawn on it. */
    private static TreeSet<String> markers(MapFragmentWrapper.MapView map) {
        TreeSet<String> s = new TreeSet<String>();
        for (MapFragmentWrapper.Marker m : map.getMarkers()) {
            Bitmap icon = m.getIcon();
            // Samples the pin body at its horizontal centre and three fifths of the way down.
            int c = icon.getPixel(icon.getWidth() / 2, icon.getHeight() * 3 / 5);
            // Blue wins when it exceeds both other channels; otherwise green wins when it exceeds
            // red, and red is the fallback.
            char colour = Color.blue(c) > Color.red(c) && Color.blue(c) > Color.green(c) ? 'B' : Color.green(c) > Color.red(c) ? 'G' : 'R';
            boolean number = false;
            for (int x = 0; x < icon.getWidth(); x++)
                for (int y = 0; y < icon.getHeight(); y++)
                    number |= icon.getPixel(x, y) == Color.WHITE;
            s.add(m.getTitle() + colour + (number ? "#" : ""));
        }
        return s;
    }

    private static TreeSet<String> set(String... items) {
        return new TreeSet<String>(java.util.Arrays.asList(items));
    }

    private static MapFragmentWrapper.Marker marker(MapFragmentWrapper.MapView map, String title) {
        for (MapFragmentWrapper.Marker m : map.getMarkers())
            if (m.getTitle().equals(title))
                return m;
        // Fails the test when no pin carries the title.
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void routeMapShowsTheClientsAndLeadsToOne() throws Exception {
        ActivityController<mapa_rutas> c = openRouteMap();
        MapFragmentWrapper.MapView map = c.get()._gmap.getObject();
        assertEquals(set("5001B#", "5004B#", "5005B#", "5006B#", "5002G#", "5003R#"), markers(map));
        // The info-window click stores the code in CUENTAA and finishes the map.
        map.clickInfoWindow(marker(map, "5004"));
        assertEquals("5004", value("SELECT CUENTA FROM CUENTAA"));
        finished(c);
        c_cliente cl = (c_cliente) page("Cliente");
        assertTrue(cl._root.getObject().isShown());
        assertEquals("ABARROTES SAN JUAN", text(cl._la_nombre));
    }

    @Test
    public void routeMapFiltersByStatus() throws Exception {
        ActivityController<mapa_rutas> c = openRouteMap();
        mapa_rutas m = c.get();
        MapFragmentWrapper.MapView map = m._gmap.getObject();
        click(m._b_azul);
        assertEquals(set("5001B#", "5004B#", "5005B#", "5006B#"), markers(map));
        click(m._b_verde);
        assertEquals(set("5002G#"), markers(map));
        click(m._b_rojo);
        assertEquals(set("5003R#"), markers(map));
        click(m._b_todos);
        // b_todos restores all six pins after the status filters.
        assertEquals(set("5001B#", "5004B#", "5005B#", "5006B#", "5002G#", "5003R#"), markers(map));
    }

    @Test
    public void backLeavesTheRouteMapForPrincipal() throws Exception {
        ActivityController<mapa_rutas> c = openRouteMap();
        // Back finishes mapa_rutas and shows Principal again.
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        finished(c);
        assertTrue(principal()._root.getObject().isShown());
    }

    // ------------------------------------------------------------------ client map

    @Test
    public void clientMapShowsTheClient() throws Exception {
        ActivityController<mapa_rutas> r = openRouteMap();
        MapFragmentWrapper.MapView routes = r.get()._gmap.getObject();
        routes.clickInfoWindow(marker(routes, "5004"));
        finished(r);
        // _nuevo on the Cliente page opens mapa_cliente for the current client.
        click(((c_cliente) page("Cliente"))._nuevo);
        ActivityController<mapa_cliente> c = startedActivity(mapa_cliente.class);
        List<MapFragmentWrapper.Marker> ms = c.get()._gmap.getObject().getMarkers();
        assertEquals(1, ms.size());
        assertEquals("5004 - ABARROTES SAN JUAN", ms.get(0).getTitle());
        // Only that client's pin is shown, placed at its stored latitude.
        assertEquals(19.423, ms.get(0).getLatitude(), 1e-6);
    }
}
