/*
 * Drives the Clientes, Cliente, Buscar and Principal pages through the shared harness and checks
 * what their lists show after clicks, database edits and position fixes. Each test first calls
 * dayWithChecklist, which keeps the Clientes page in cs. openClientes then opens that page from
 * Principal and keeps its ListView in lv, and items and codes read lv row by row. Tests change
 * rows through starter._skmt before a page is shown, because the assertions depend on what the
 * page reads when it opens. The main activity's title shows which page is on top.
 */
package pelnevex.keymon.lat;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing clients on the Clientes page (routes, distances, visit order), Buscar and the visited clients. */
public class ClientesTest extends AppHarness {
    /**
     * Set only by dayWithChecklist, so every test must call that before openClientes.
     */
    private c_clientes cs;
    /**
     * Holds whichever list is being read; some tests point it at the Buscar or Principal list so
     * that items and codes read that list instead.
     */
    private ListView lv;

    /** A loaded day with its checklist done. */
    private void dayWithChecklist() throws Exception {
        startApp();
        loadDay();
        checklistDone();
        // Fetched only after the load and checklist; openClientes and the tests read widgets from
        // this reference.
        cs = (c_clientes) page("Clientes");
    }

    /** A position fix near client 5003 (Guerrero). */
    private void fixNear5003() {
        // With this fix, client 5003 lies 0.2 km away in a straight line, which is the distance
        // the first test checks for the top row.
        fix(19.4445, -99.1420);
    }

    private void openClientes() {
        click(p._trabajar);
        // The 200 ms idle lets the page change finish before the ListView is taken from cs.
        idle(200);
        lv = cs._listview1.getObject();
    }

    /** A click on a row of the Clientes list, which acts after a short pause. */
    private void pick(int position) {
        clickItem(lv, position);
        // Without the idle the list would still show its previous rows when the test reads it.
        idle(100);
    }

    private List<String> items() {
        List<String> r = new ArrayList<String>();
        // Reads every adapter row, so an empty adapter gives an empty list.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            r.add(itemText(lv, i));
        return r;
    }

    private List<String> codes() {
        List<String> r = new ArrayList<String>();
        // Keeps the text up to the first newline; for example "5003\nTIENDA ..." gives "5003" and
        // a route row gives "Ruta: 11". A row with no newline makes indexOf return -1, and then
        // substring throws.
        for (String s : items())
            r.add(s.substring(0, s.indexOf('\n')));
        return r;
    }

    private void back() {
        // Only a key-down event is sent; the idle lets the page switch settle before title() is
        // read.
        mainController.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
    }

    private String title() {
        return mainController.get().getTitle().toString();
    }

    @Test
    public void routesThenClientsByDistanceThenTheClient() throws Exception {
        dayWithChecklist();
        fixNear5003();
        openClientes();
        assertEquals("Clientes", title());
        // Before a route is picked, each row is a route with its pending-visit count.
        assertEquals(Arrays.asList("Ruta: 11\nPor visitar:  3", "Ruta: 12\nPor visitar:  3"), items());
        pick(0);
        // Picking route 11 lists its clients nearest first from the fix.
        assertEquals(Arrays.asList("5003", "5001", "5002"), codes());
        assertTrue(items().get(0).endsWith("\nDistancia: 0.2 kms"));
        // Row 1 is now 5001, so the Cliente page opens with that client's name.
        pick(1);
        assertEquals("Cliente", title());
        assertEquals("ABARROTES LA ESPERANZA", text(((c_cliente) page("Cliente"))._la_nombre));
        back();
        assertEquals("Clientes", title());
        // After back, the list holds the two route rows again and not the client rows.
        assertEquals(2, lv.getAdapter().getCount());
        back();
        assertEquals("Principal", title());
    }

    @Test
    public void clientsAtTheSameDistanceAreAllListed() throws Exception {
        dayWithChecklist();
        // Copies 5001's route, street and coordinates into a new client 5008, so two clients are
        // at exactly the same distance from the fix.
        starter._skmt.ExecNonQuery("INSERT INTO kmt_info (CAT_CL_CODIGO, CAT_CL_RUTA, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_LAT, CAT_CL_LONG, gestion)"
                + " SELECT '5008', CAT_CL_RUTA, 'ABARROTES LA ESPERANZA 2', CAT_CL_CALLE, CAT_CL_LAT, CAT_CL_LONG, 0 FROM kmt_info WHERE CAT_CL_CODIGO = '5001'");
        fixNear5003();
        openClientes();
        pick(0);
        // Both tied clients are listed, 5001 before 5008, so one equal distance does not hide the
        // other.
        assertEquals(Arrays.asList("5003", "5001", "5008", "5002"), codes());
    }

    @Test
    public void typedTextFiltersThePendingClientsByName() throws Exception {
        dayWithChecklist();
        // With gestion 2, client 5004 is no longer pending, so the filter must leave it out even
        // though its name also contains "ABARROTES".
        starter._skmt.ExecNonQuery("UPDATE kmt_info SET gestion = 2 WHERE CAT_CL_CODIGO = '5004'");
        openClientes();
        // Setting the text is enough to filter; no button is clicked.
        cs._busca.setText("ABARROTES");
        assertEquals(Arrays.asList("5001\nABARROTES LA ESPERANZA CALLE:  REPUBLICA DE BRASIL "), items());
        pick(0);
        assertEquals("Cliente", title());
        assertEquals("5001", text(((c_cliente) page("Cliente"))._la_cuenta));
    }

    @Test
    public void theRoutingServiceOrdersTheVisits() throws Exception {
        dayWithChecklist();
        fixNear5003();
        openClientes();
        click(cs._b_getrutainfo);
        // The routing answer arrives asynchronously, so the test polls for up to 10 s until the
        // info label becomes visible.
        waitUntil(() -> cs._l_rutainfo.getVisible(), 10000);
        assertEquals("Distancia: 8.3 kms, tiempo aprox: 0.3 hrs\nVisitas restantes: 6", text(cs._l_rutainfo));
        // The ordered list covers all six clients of both routes, not only one route.
        List<String> order = Arrays.asList("5003", "5001", "5005", "5002", "5004", "5006");
        assertEquals(order, codes());
        assertEquals(6, count("waypoints"));
        // The order is stored twice: one waypoints row per client, and the position in SECUENCIA
        // on kmt_info, for example 3 for 5005, the third code.
        assertEquals(1, count("kmt_info WHERE CAT_CL_CODIGO = '5005' AND SECUENCIA = 3"));
        // The long click comes before the clear button is clicked; after the clear, the waypoints
        // are gone, the button is hidden and the route rows return.
        cs._b_getrutainfo.getObject().performLongClick();
        click(cs._b_limpiarruta);
        idle(200);
        assertEquals(0, count("waypoints"));
        assertFalse(cs._b_limpiarruta.getVisible());
        assertEquals("Ruta: 11\nPor visitar:  3", items().get(0));
    }

    @Test
    public void theOrderedListLeavesOutVisitedClients() throws Exception {
        dayWithChecklist();
        fixNear5003();
        openClientes();
        click(cs._b_getrutainfo);
        waitUntil(() -> cs._l_rutainfo.getVisible(), 10000);
        // Row 0 of the ordered list is 5003.
        pick(0);
        // b_paso2 ends the visit and returns to Principal.
        click(((c_cliente) page("Cliente"))._b_paso2);
        assertEquals("Principal", title());
        openClientes();
        // The ordered list comes back without 5003, and the remaining clients keep their order.
        assertEquals(Arrays.asList("5001", "5005", "5002", "5004", "5006"), codes());
    }

    @Test
    public void theRouterGivesRoadDistancesFromTheFix() throws Exception {
        dayWithChecklist();
        fixNear5003();
        openClientes();
        pick(0);
        // b_getdirs asks the router for road distance and time for each row.
        click(cs._b_getdirs);
        // The wait watches the third row, because the test expects it to be the last one filled.
        waitUntil(() -> items().get(2).contains("Dist:"), 15000);
        assertEquals(Arrays.asList(
                "5003\nTIENDA EL SOL CALLE: MOCTEZUMA  \nDist: 0.2 kms, Tiempo aprox: 1 min.",
                "5001\nABARROTES LA ESPERANZA CALLE: REPUBLICA DE BRASIL  \nDist: 1 kms, Tiempo aprox: 4 min.",
                "5002\nMISCELANEA DON PEPE CALLE: JOSE MARIA IZAZAGA  \nDist: 2.1 kms, Tiempo aprox: 8 min."), items());
    }

    @Test
    public void withoutAFixTheRouterStartsFromTheStoredPosition() throws Exception {
        dayWithChecklist();
        // what the tracker left in kmt.db before the app was restarted (no fix yet in this process)
        starter._skmt.ExecNonQuery("INSERT INTO HIST_GPS (HGDATE, HGLAT, HGLON) VALUES ('01/01/2026101010', '19.4445', '-99.1420')");
        openClientes();
        pick(0);
        click(cs._b_getdirs);
        waitUntil(() -> items().get(2).contains("Dist:"), 15000);
        // 5003 is found by its code rather than by its position, because the row order is not
        // asserted here.
        String s5003 = items().get(codes().indexOf("5003"));
        assertTrue(s5003, s5003.endsWith("\nDist: 0.2 kms, Tiempo aprox: 1 min."));
    }

    @Test
    public void withNoPositionAtAllOnlyTheFirstEntryIsRoutedFromZeroZero() throws Exception {
        dayWithChecklist();
        openClientes();
        pick(0);
        click(cs._b_getdirs);
        // With neither a fix nor a stored position, a toast reports that the location could not be
        // read.
        assertEquals("No se pudo obtener la ubicacion actual!!", toast());
        waitUntil(() -> items().get(0).contains("\nDist: "), 15000);
        // a further request would follow that answer at once
        Thread.sleep(1000);
        idle(100);
        // Every row after the first must still show only its straight-line "Distancia".
        for (String s : items().subList(1, items().size()))
            assertTrue(s, s.contains("\nDistancia: ") && !s.contains("\nDist: "));
    }

    @Test
    public void buscarListsDeliveredLinesAndNoSales() throws Exception {
        dayWithChecklist();
        // a line the delivery split wrote (DetalleVenta / noVenta) and a pass without sale
        starter._skmt.ExecNonQuery("INSERT INTO REPARTO (REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG) VALUES ('5003', 'AGUA NATURAL 1L', 2, 20, 1, '1002', 10, '5003')");
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_MOTIVO, NV_COMM) VALUES ('5002', '12/15/2026101010', 'PASO', 'PASO ESPERA')");
        click(p._busca);
        assertEquals("Buscar", title());
        c_buscar bu = (c_buscar) page("Buscar");
        lv = bu._listview1.getObject();
        // By default Buscar lists the REPARTO lines, showing quantity and subtotal.
        assertEquals(Arrays.asList("5003\nAGUA NATURAL 1L   Cantidad #2 SubTotal $20"), items());
        // b_noventa switches the list to the no-sale rows.
        click(bu._b_noventa);
        assertEquals(Arrays.asList("5002\nMotivo #PASO Comentario $PASO ESPERA"), items());
        // The long-click listener is called directly with row 0's view; it opens the Cliente page
        // for client 5002.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
        idle(100);
        assertEquals("Cliente", title());
        assertEquals("5002", text(((c_cliente) page("Cliente"))._la_cuenta));
    }

    @Test
    public void aRejectedClientCountsOnlyWhatWasRejected() throws Exception {
        dayWithChecklist();
        // the loose lines are rejected, the promo lines are not
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_MOTIVO) VALUES ('5001', '12/15/2026 101010', 'CERRADO')");
        // Marks only 5001's lines with HVD_CODPROMO '1' as fully rejected.
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET HVD_RECHAZOCANT = HVD_CANT, HVD_RECHAZO = 1 WHERE HVD_CLIENTE = '5001' AND HVD_CODPROMO = '1'");
        // Pausing and resuming makes Principal read the changed rows again.
        mainController.pause().resume();
        idle(100);
        click(p._b_clieprod);
        lv = p._listview1.getObject();
        // 18 articles and 240.00 are lower than the 21 and 266.00 the same client shows as
        // delivered in visitedClientsShowTheirArticlesAndAmounts.
        assertEquals(Arrays.asList("5001 - ABARROTES LA ESPERANZA\nArticulos :18 Monto :240.00   RECHAZADO"), items());
    }

    @Test
    public void visitedClientsShowTheirArticlesAndAmounts() throws Exception {
        dayWithChecklist();
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_MOTIVO) VALUES ('5001', '12/15/2026 101010', 'ENTREGA')");
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_FECHA, NV_MOTIVO) VALUES ('5002', '12/15/2026 111010', 'CERRADO')");
        // Every line of 5002 is rejected, matching its CERRADO no-sale.
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET HVD_RECHAZOCANT = HVD_CANT, HVD_RECHAZO = 1 WHERE HVD_CLIENTE = '5002'");
        mainController.pause().resume();
        idle(100);
        click(p._b_clieprod);
        // b_clieprod shows panel1 with the visited clients.
        assertTrue(p._panel1.getVisible());
        lv = p._listview1.getObject();
        assertEquals(Arrays.asList("5001 - ABARROTES LA ESPERANZA\nArticulos :21 Monto :266.00   ENTREGADO",
                "5002 - MISCELANEA DON PEPE\nArticulos :16 Monto :264.00   RECHAZADO"), items());
        // The counter matches the two NOVENTA rows.
        assertEquals("2", text(p._l_clientes_visitados));
        click(p._b_regresa);
        // b_regresa hides the panel again.
        assertFalse(p._panel1.getVisible());
        click(p._b_clieprod);
        // Clicking a row opens that client directly and hides the panel.
        clickItem(lv, 1);
        assertEquals("Cliente", title());
        assertEquals("5002", text(((c_cliente) page("Cliente"))._la_cuenta));
        assertFalse(p._panel1.getVisible());
    }
}
