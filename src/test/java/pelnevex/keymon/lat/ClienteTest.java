/*
 * Tests of the Cliente page, reached as a user reaches it: a day load, the checklist marked done,
 * Trabajar, then row 0 of the Clientes search list for a typed name. They check the client's data
 * and totals, the totals after rejected pieces and a new order, a pass without sale stored with
 * its location, and payments on the pending note with their refusals.
 */
package pelnevex.keymon.lat;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Cliente page: the client's data and totals, pass without sale, collections. */
public class ClienteTest extends AppHarness {
    /**
     * Set by open().
     */
    private c_cliente cl;

    /** After a day load, the client whose name is typed on Clientes is picked from the search list. */
    private void open(String name) throws Exception {
        startApp();
        loadDay();
        checklistDone();
        click(p._trabajar);
        idle(200);
        c_clientes cs = (c_clientes) page("Clientes");
        // Relies on the typed name leaving the wanted client as row 0 of the list.
        cs._busca.setText(name);
        ListView lv = cs._listview1.getObject();
        clickItem(lv, 0);
        idle(100);
        cl = (c_cliente) page("Cliente");
        assertEquals("Cliente", mainController.get().getTitle());
    }

    /** Types the amount, picks the payment method shown at that place of the combo and presses Abonar. */
    private void pay(String amount, int method) {
        cl._et_abono.setText(amount);
        // A method of 0 leaves the combo untouched, which the refusal test uses to submit with no
        // method chosen.
        if (method > 0)
            spinners(cl._p_abono.getObject()).get(0).setSelection(method);
        idle(100);
        click(cl._b_abono);
        idle(100);
    }

    @Test
    public void showsTheClientAndItsTotals() throws Exception {
        open("ESPERANZA");
        assertEquals("5001", text(cl._la_cuenta));
        assertEquals("ABARROTES LA ESPERANZA", text(cl._la_nombre));
        assertEquals("REPUBLICA DE BRASIL 45", text(cl._la_calle));
        assertEquals("CENTRO", text(cl._la_col));
        assertEquals("REPUBLICA DE CUBA", text(cl._l_entre1));
        assertEquals("MARIA LOPEZ", text(cl._l_atiende));
        assertEquals("5551230001", text(cl._la_saldotot));
        // 12 colas 180 + 6 waters 60 + promo P100 (2 colas 26, 1 chips 0; its header line is not counted)
        assertEquals("266.00", text(cl._l_total));
        // 12 + 6 + 2 + 1 = 21 pieces.
        assertEquals("21", text(cl._l_cant));
        // The back key returns from Cliente to Clientes.
        mainController.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
        assertEquals("Clientes", mainController.get().getTitle());
    }

    @Test
    public void totalsLeaveOutRejectedPiecesAndAddTheNewOrder() throws Exception {
        open("ESPERANZA");
        // 2 of the 12 colas rejected (as DetalleVenta leaves them) and a juice sold from the rejected goods (Productos)
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET HVD_RECHAZOCANT = 2, HVD_RECHAZO = 1 WHERE HVD_CLIENTE = '5001' AND HVD_PROID = '1001' AND HVD_CODPROMO = '1'");
        starter._skmt.ExecNonQuery("INSERT INTO PEDIDO (PE_PROID, PE_PRONOMBRE, PE_CANT, PE_CLIENTEOR, PE_CLIENTE, PE_COSTOU, PE_COSTO_TOT) VALUES ('1005', 'JUGO NARANJA 1L', 1, '5003', '5001', 25, 25)");
        // Cliente is shown again so its totals are read after the table edits.
        show("Cliente");
        // 266 minus 2 colas at 15 each (180 / 12) gives 236, plus the 25 juice gives 261; pieces
        // are 21 − 2 + 1 = 20.
        assertEquals("261.00", text(cl._l_total));
        assertEquals("20", text(cl._l_cant));
    }

    @Test
    public void passWithoutSaleIsRecordedAndLeavesForPrincipal() throws Exception {
        open("DON PEPE");
        // The location comes first so the NOVENTA row carries its coordinates.
        fix(19.4268, -99.1365);
        click(cl._b_paso2);
        assertEquals("Principal", mainController.get().getTitle());
        assertEquals(1, count("NOVENTA WHERE NV_CLIENTE = '5002' AND NV_MOTIVO = 'PASO' AND NV_COMM = 'PASO ESPERA' AND NV_USER = 'DEMO' AND NV_LAT = '19.4268' AND NV_LON = '-99.1365'"));
        assertEquals("5", text(p._l_ctast));
    }

    @Test
    public void aPaymentOnThePendingNoteIsSaved() throws Exception {
        open("DON PEPE");
        click(cl._b_cxc);
        assertTrue(cl._p_abono.getVisible());
        // Before the payment, the pending note totals 350.00 with one line.
        assertEquals("350.00", text(cl._l_montoabonostotal));
        assertEquals(1, cl._clv_abonos._getsize());
        // Method position 2 is the one stored as EFECTIVO.
        pay("100", 2);
        assertEquals("¿Seguro que quieres realizar un abono de $100 para este cliente?", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Abono guardado", toast());
        assertFalse(cl._p_abono.getVisible());
        assertEquals(1, count("ABONOS WHERE a_cliente = '5002' AND a_abono = 100 AND TIPO_PAGO = 'EFECTIVO' AND CONSECUTIVO = 1 AND NUM_TICKET = 'N-7781' AND RUTA_REP = '101' AND a_ruta = '11' AND a_usuario = 'DEMO'"));
        click(cl._b_cxc);
        // 350 − 100 = 250, and the list gains the payment's line.
        assertEquals("250.00", text(cl._l_montoabonostotal));
        assertEquals(2, cl._clv_abonos._getsize());
    }

    @Test
    public void aPaymentOverTheBalanceOrWithoutMethodIsRefused() throws Exception {
        open("DON PEPE");
        click(cl._b_cxc);
        // 400 is more than the 350.00 balance.
        pay("400", 1);
        assertEquals("El monto a abonar no puede ser mayor que el monto total", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(cl._b_cxc);
        pay("100", 0);
        assertEquals("Por favor selecciona un metodo de pago", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The confirmation for method 3 is left through its neutral button, so the panel stays
        // open and no payment is stored.
        pay("100", 3);
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(cl._p_abono.getVisible());
        assertEquals(0, count("ABONOS"));
    }
}
