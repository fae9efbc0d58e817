/*
 * Tests the no-sale flow for client 5001: choosing a reason, printing the informative ticket,
 * answering the reprint question and saving. openNoVenta pairs one Bluetooth device so that
 * printing has a target, then loads the day and opens noVenta from the client page. saveClosed
 * picks the CERRADO reason, saves and waits for the reprint question. The tests then check the
 * printed text and what is written to NOVENTA, kmt_info, HIST_VENTAS, REPARTO_GEO and REPARTO.
 */
package pelnevex.keymon.lat;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import org.junit.Test;

import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-sale of a client (page noVenta), with its informative ticket. */
public class NoVentaTest extends AppHarness {
    private c_cliente cliente;
    private c_noventa nv;

    private void openNoVenta() throws Exception {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // A bonded device must exist before startApp, so that the ticket has a printer to go to.
        shadowOf(bt).setBondedDevices(new HashSet<>(Collections.singletonList(bt.getRemoteDevice("00:11:22:33:44:55"))));
        startApp();
        loadDay();
        cliente = client("5001");
        click(cliente._b_noentrega);
        nv = (c_noventa) page("noVenta");
    }

    /** Saves with reason r_1 (CERRADO) and the comment; the ticket prints, then reprint is asked. */
    private void saveClosed(String comment) throws Exception {
        click(nv._r_1);
        nv._e_comm.setText(comment);
        click(nv._guarda);
        untilReprintIsAsked();
    }

    private static void untilReprintIsAsked() throws Exception {
        // Runs at most 100 rounds of 20 ms sleep plus 250 ms idle, stopping once the reprint
        // question is showing.
        for (int i = 0; i < 100 && !(latestDialog().isShowing() && "Deseas imprimir de nuevo el ticket?".equals(dialogMessage())); i++) {
            Thread.sleep(20);
            idle(250);
        }
        assertTrue(latestDialog().isShowing());
        assertEquals("Deseas imprimir de nuevo el ticket?", dialogMessage());
    }

    @Test
    public void noSaleNeedsAReasonThenPrintsAndSaves() throws Exception {
        openNoVenta();
        // Cancel returns to Cliente, and b_noentrega reopens noVenta.
        click(nv._cancela);
        assertEquals("Cliente", mainController.get().getTitle());
        click(cliente._b_noentrega);
        assertEquals("noVenta", mainController.get().getTitle());
        click(nv._guarda);
        // Saving without a reason only shows this warning.
        assertEquals("Selecciona un motivo de rechazo", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The reprogram checkbox is stored as NV_REPROGRAMAR 1.
        click(nv._cb_reprogramar);
        saveClosed("sin gente");
        // A positive answer prints again and asks the question again; only the negative answer
        // finishes and saves.
        answer(DialogInterface.BUTTON_POSITIVE);
        untilReprintIsAsked();
        answer(DialogInterface.BUTTON_NEGATIVE);
        String ticket = printed();
        assertTrue(ticket, ticket.startsWith("Comercial Ejemplo\nVendedor:DEMO\nID.Cliente: 5001\nTienda: ABARROTES LA ESPERANZA\n"));
        assertTrue(ticket, ticket.contains("\nCERRADO\n \n--------INFORMATIVO-----------\n"));
        assertEquals("Principal", mainController.get().getTitle());
        assertEquals("CERRADO|sin gente|DEMO|1", value("SELECT NV_MOTIVO || '|' || NV_COMM || '|' || NV_USER || '|' || NV_REPROGRAMAR FROM NOVENTA WHERE NV_CLIENTE = '5001'"));
        // gestion 3 marks the client as not delivered, the status that shows as a red pin on the
        // route map.
        assertEquals("3", value("SELECT gestion FROM kmt_info WHERE CAT_CL_CODIGO = '5001'"));
        // Zero lines of 5001 remain that are not fully rejected.
        assertEquals("0", value("SELECT COUNT(*) FROM HIST_VENTAS WHERE HVD_CLIENTE = '5001' AND (HVD_RECHAZO = 0 OR HVD_RECHAZOCANT <> HVD_CANT)"));
        assertEquals("NO ENTREGADO|CERRADO|101|11|0", value("SELECT TIPO || '|' || MOTIVO || '|' || RUTA_REPARTO || '|' || RUTA_PREV || '|' || ENVIO FROM REPARTO_GEO WHERE CLIENTE = '5001'"));
        // The rejected REPARTO line keeps its quantity of 12.
        assertEquals("12", value("SELECT REP_CANT FROM REPARTO WHERE REP_CLIENTE = '5001' AND REP_PRODREGISTRO = '1' AND REP_RECHAZO = 1"));
        assertEquals("1", text(principal()._l_cuantosn));
    }

    @Test
    public void aSecondNoSaleReplacesTheFirst() throws Exception {
        openNoVenta();
        saveClosed("sin gente");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Reopens client 5001; cliente refers to its page again.
        client("5001");
        click(cliente._b_noentrega);
        saveClosed("volver mañana");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The second save replaces the first, so only one row remains, holding the newer comment.
        assertEquals("1", value("SELECT COUNT(*) FROM NOVENTA WHERE NV_CLIENTE = '5001'"));
        assertEquals("volver mañana", value("SELECT NV_COMM FROM NOVENTA WHERE NV_CLIENTE = '5001'"));
    }
}
