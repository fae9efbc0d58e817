/*
 * Runs the day cycle against the data server: connecting with a route code, loading and verifying
 * the day, uploading pending rows, ending the day and the timed route report. Tests build on the
 * harness steps startApp, connect, loadDay and closeVerifiedLoad, which must run in that order.
 * They check buttons, dialogs and row counts on the device, and they read the server's tables to
 * confirm what was sent. idle advances the app's clock so that timers fire without waiting in real
 * time.
 */
package pelnevex.keymon.lat;

import android.content.DialogInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The day's work with the data server: validate the route, load, verify, upload, end of day, report. */
public class DayTest extends AppHarness {
    @Test
    public void validRouteShowsCargarAndSubir() throws Exception {
        startApp();
        // The route code is checked against the user's assigned routes; a valid one shows Cargar
        // and Subir and hides Connecta.
        connect("101");
        waitUntil(() -> p._cargar.getVisible(), 10000);
        assertTrue(p._subir.getVisible());
        assertFalse(p._connecta.getVisible());
        assertEquals("101", b4xmainpage()._rutapreventa);
    }

    @Test
    public void unknownRouteIsRefused() throws Exception {
        startApp();
        connect("999");
        // The refusal dialog arrives asynchronously, so the test polls for up to 10 s.
        waitUntil(() -> "La ruta no esta asignada a este usuario".equals(dialogMessage()), 10000);
        assertFalse(p._cargar.getVisible());
    }

    @Test
    public void loadFillsTheDayFromTheServer() throws Exception {
        startApp();
        loadDay();
        // Each count is the number of rows the server supplies for route 101's day.
        assertEquals(6, count("kmt_info"));
        assertEquals(14, count("HIST_VENTAS"));
        assertEquals(14, count("HIST_VENTAS2"));
        assertEquals(5, count("CAT_GUNAPROD"));
        assertEquals(6, count("PUNTEO_GPS"));
        assertEquals(5, count("CAT_GUNAPROD3"));
        assertEquals(1, count("ABONOSP"));
        assertEquals(2, count("CAT_DETALLES_PAQ"));
        // The pending counter matches the six kmt_info clients.
        assertEquals("6", text(p._l_porvisitar));
        assertEquals("101", text(p._l_ruta));
    }

    @Test
    public void loadIsRefusedWhileAnEarlierDayIsPending() throws Exception {
        startApp();
        // A NOVENTA row from an earlier day counts as unfinished work, so Cargar is refused.
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_MOTIVO) VALUES ('5001', '12/01/2026 101010', 'ENTREGA')");
        connect("101");
        waitUntil(() -> p._cargar.getVisible(), 10000);
        click(p._cargar);
        assertTrue(dialogMessage().startsWith("Para poder cargar día no puedes tener venta del día anterior"));
        assertFalse(p._p_carga.getVisible());
        // Nothing is written, because the refusal comes before the load panel opens.
        assertEquals(0, count("kmt_info"));
    }

    @Test
    public void timerVerifiesTheLoadAndTheButtonClosesThePanel() throws Exception {
        startApp();
        loadDay();
        assertTrue(p._p_carga.getVisible());
        // closeVerifiedLoad waits for the timer to verify the load before closing, so the panel
        // closes without wiping anything.
        closeVerifiedLoad();
        assertFalse(p._p_carga.getVisible());
    }

    @Test
    public void closingAnUnverifiedLoadWipesIt() throws Exception {
        startApp();
        loadDay();
        // Clicking b_carga before the timer has verified the load counts as a bad load, and every
        // loaded table is emptied.
        click(p._b_carga);
        assertEquals("No se cargo bien la informacion, favor de cargar día nuevamente", dialogMessage());
        assertEquals(0, count("kmt_info"));
        assertEquals(0, count("HIST_VENTAS"));
    }

    @Test
    public void uploadSendsThePendingRows() throws Exception {
        startApp();
        loadDay();
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_USER, NV_MOTIVO, NV_COMM, NV_LAT, NV_LON, NV_REPROGRAMAR) VALUES ('5001', '12/15/2026 101010', 'DEMO', 'CERRADO', 'sin gente', '19.43', '-99.13', '0')");
        starter._skmt.ExecNonQuery("INSERT INTO ABONOS (a_usuario, a_ruta, a_cliente, a_abono, a_fecha, TIPO_PAGO, CONSECUTIVO, NUM_TICKET, RUTA_REP) VALUES ('DEMO', '11', '5002', 100, '261215101010', 'EFECTIVO', 1, 'N-7781', '101')");
        // Switches the buttons by hand, so the upload runs without a prior connect.
        p._cargar.setVisible(false);
        p._subir.setVisible(true);
        click(p._subir);
        // The server logs one ENVIO entry first, and the NOVENTA and ABONOS rows then appear in
        // its noventa and abono tables.
        waitUntil(() -> rows("SELECT * FROM drop_log WHERE TIPO = 'ENVIO'") == 1, 10000);
        waitUntil(() -> rows("SELECT * FROM noventa WHERE NV_CLIENTE = '5001' AND NV_MOTIVO = 'CERRADO'") == 1
                && rows("SELECT * FROM abono WHERE CLIENTE = '5002' AND CAST(MONTO AS REAL) = 100") == 1, 10000);
        // One BLOCKENVIO row records the upload on the device.
        assertEquals(1, count("BLOCKENVIO"));
    }

    @Test
    public void endOfDayWipesOnlyWhenConfirmed() throws Exception {
        startApp();
        loadDay();
        starter._skmt.ExecNonQuery("INSERT INTO waypoints VALUES ('5001', 1)");
        p._e_ruta.setText("FIN DIA");
        // The answer is armed before the action because the confirmation is shown during it.
        answerWhenShown(DialogInterface.BUTTON_NEGATIVE);
        // Typing "FIN DIA" in e_ruta and pressing Done asks for confirmation; the negative answer
        // leaves kmt_info and waypoints untouched.
        p._e_ruta.getObject().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(6, count("kmt_info"));
        assertEquals(1, count("waypoints"));
        answerWhenShown(DialogInterface.BUTTON_POSITIVE);
        p._e_ruta.getObject().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // After confirmation, the day's tables are emptied and the route label falls to "0".
        assertEquals(0, count("kmt_info"));
        assertEquals(0, count("HIST_VENTAS"));
        assertEquals(0, count("RUTAA"));
        assertEquals("0", text(p._l_ruta));
    }

    @Test
    public void timerReportsTheRouteFigures() throws Exception {
        startApp();
        loadDay();
        serverQuery("DELETE FROM ruta_estado");
        // Setting HoraIngreso to a non-time value lets the test see that the timer rewrites it.
        starter._skmt.ExecNonQuery("UPDATE CAT_VARIABLES SET CAT_VA_VALOR = 'x' WHERE CAT_VA_DESCRIPCION = 'HoraIngreso'");
        // Advances the clock 300000 ms, five minutes, so the report timer fires.
        idle(300000);
        waitUntil(() -> rows("SELECT * FROM ruta_estado WHERE RUTA = '101' AND POR_VISITAR = '6'") == 1, 10000);
        // HoraIngreso now holds six digits, an HHmmss time.
        assertTrue(value("select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'HoraIngreso'").matches("\\d{6}"));
    }

    @Test
    public void withoutNetworkTheReportOnlyLogsAndTheButtonsWarn() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Removes the active network, so every network check in the app fails.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        startApp();
        serverQuery("DELETE FROM ruta_estado");
        idle(300000);
        // A real pause lets background work finish; with no network the report is never sent.
        Thread.sleep(300);
        idle(100);
        assertEquals(0, rows("SELECT * FROM ruta_estado"));
        connect("101");
        // Both Connect and Subir stop at the same warning, and no BLOCKENVIO row is written.
        assertEquals("No hay conexión a Internet", dialogMessage());
        p._subir.setVisible(true);
        click(p._subir);
        assertEquals("No hay conexión a Internet", dialogMessage());
        assertEquals(0, count("BLOCKENVIO"));
    }

}
