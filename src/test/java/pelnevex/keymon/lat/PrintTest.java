/*
 * Checks the tickets sent to the paired Bluetooth printer, whose output printed() returns as text:
 * the delivery ticket, reprints, the delivery summary and the inventory. Tests pair a device, load
 * the day and open a client or Principal button, and then wait for the reprint question or for the
 * printed text. After each answer, newPrinterSocket is called before the next print. A delivery is
 * saved only when the reprint question is answered no. Other cases cover a refused delivered
 * client, choosing among paired devices and forgetting a printer that fails.
 */
package pelnevex.keymon.lat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;

import anywheresoftware.b4a.objects.Serial;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing tickets on the Bluetooth printer stand-in (what is printed lands in impresora.txt). */
public class PrintTest extends AppHarness {
    /**
     * The MAC address paired in every test and expected in MACIMP.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    private static final String QUESTION = "Deseas imprimir de nuevo el ticket?";
    private c_cliente cliente;

    /** Loads the day and opens a client as the client lists do: CUENTAA := code, then "Cliente". */
    private void openClient(String code) throws Exception {
        startApp();
        loadDay();
        cliente = client(code);
    }

    /** Waits until the ticket is done and the reprint question shows. */
    private static void waitForQuestion() throws Exception {
        waitUntil(() -> latestDialog().isShowing() && QUESTION.equals(dialogMessage()), 15000);
    }

    /** How many times the text has been printed. */
    private int timesPrinted(String text) {
        // Splitting with limit -1 keeps trailing empty pieces, so the count is the number of
        // pieces minus one; for example "AxA" split on "A" gives three pieces, so 2.
        return printed().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void deliveryPrintsTheTicketAndSavesWhenNoReprintIsWanted() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        openClient("5001");
        click(cliente._gest);
        waitForQuestion();
        String ticket = printed();
        assertTrue(ticket, ticket.startsWith("Distribuidora Ejemplo\n"));
        assertTrue(ticket, ticket.contains("Tienda: ABARROTES LA ESPERANZA\nID.Cliente: 5001\nCalle: REPUBLICA DE BRASIL 45\nColonia: CENTRO\n"));
        assertTrue(ticket, ticket.contains("------------ENTREGA-----------\nCant.      Precio        Importe\n------------------------------\n"
                + "REFRESCO COLA 600ML\n12         15.00         180.00\nAGUA NATURAL 1L\n6          10.00          60.00\n"));
        assertTrue(ticket, ticket.contains("-------PROMOS ENTREGA--------\nCant.      Precio        Importe\n------------------------------\n"
                + "* PAQUETE BOTANERO\nREFRESCO COLA 600ML\n2          13.00          26.00\n"));
        assertTrue(ticket, ticket.contains("Total Articulos:   21\nTotal:   $266.00 \n"));
        assertTrue(ticket, ticket.contains("----ESTE TICKET NO ES UN -----\n--COMPROBANTE FISCAL, SOLO ES-\n--------INFORMATIVO-----------\n"));
        // Nothing is saved while the reprint question is open.
        assertEquals(0, count("NOVENTA"));

        // A fresh printer socket is set up before each further print.
        newPrinterSocket();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForQuestion();
        assertEquals(2, timesPrinted("Distribuidora Ejemplo"));
        assertEquals(0, count("NOVENTA"));

        answer(DialogInterface.BUTTON_NEGATIVE);
        idle(100);
        assertEquals("Principal", mainController.get().getTitle());
        // Answering no saves the delivery: ENTREGA in NOVENTA, ENTREGADO in REPARTO_GEO, gestion 2
        // and every HIST_VENTAS line marked with status 1.
        assertEquals("ENTREGA", value("SELECT NV_MOTIVO AS v FROM NOVENTA WHERE NV_CLIENTE = '5001'"));
        assertEquals("ENTREGADO", value("SELECT TIPO AS v FROM REPARTO_GEO WHERE CLIENTE = '5001'"));
        assertEquals("2", value("SELECT gestion AS v FROM kmt_info WHERE CAT_CL_CODIGO = '5001'"));
        assertEquals("0", value("SELECT count(*) AS v FROM HIST_VENTAS WHERE HVD_CLIENTE = '5001' AND HVD_ESTATUS IS NOT 1"));
        assertEquals(2, timesPrinted("Distribuidora Ejemplo"));
    }

    @Test
    public void aDeliveredClientIsRefused() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        openClient("5001");
        starter._skmt.ExecNonQuery("UPDATE kmt_info SET gestion = 2 WHERE CAT_CL_CODIGO = '5001'");
        click(cliente._gest);
        // gestion 2 makes the delivery button refuse at once.
        assertEquals("El cliente ya fue entregado y no se puede realizar modificaci\u00f3n", dialogMessage());
        // Six seconds of idle show that nothing is printed later either.
        idle(6000);
        assertEquals("", printed());
    }

    @Test
    public void reprintButtonsPrintTheTicketAndSaveNothing() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        openClient("5001");
        click(cliente._b_imp);
        waitForQuestion();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, timesPrinted("ID.Cliente: 5001"));
        assertTrue(printed().contains("* PAQUETE BOTANERO\nREFRESCO COLA 600ML\n"));

        newPrinterSocket();
        // The "Reimprimir" button is found by its text within the Cliente page.
        clickText(cliente._root.getObject(), "Reimprimir");
        waitForQuestion();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, timesPrinted("ID.Cliente: 5001"));
        // This reprint puts two blank lines between the promo name and its product.
        assertTrue(printed().contains("* PAQUETE BOTANERO\n \n \nREFRESCO COLA 600ML\n"));
        assertEquals("Cliente", mainController.get().getTitle());
        assertEquals(0, count("NOVENTA"));
        assertEquals(0, count("REPARTO_GEO"));
        // Reprints write nothing, and the client stays at gestion 0.
        assertEquals("0", value("SELECT gestion AS v FROM kmt_info WHERE CAT_CL_CODIGO = '5001'"));
    }

    @Test
    public void deliverySummaryCountsResoldRejectsAsDelivered() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        startApp();
        loadDay();
        // Of 5004's 3 rejected pieces, the 2 in 5002's PEDIDO count as delivered, so the summary
        // shows TP 38, TE 37 and TR 1 for that product.
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET HVD_RECHAZOCANT = 3 WHERE HVD_CLIENTE = '5004' AND HVD_PROID = '1001'");
        starter._skmt.ExecNonQuery("INSERT INTO PEDIDO (PE_PROID, PE_PRONOMBRE, PE_CANT, PE_CLIENTE, PE_COSTO_TOT) VALUES ('1001', 'REFRESCO COLA 600ML', 2, '5002', 30)");
        click(principal()._b_impresion_rec);
        waitUntil(() -> printed().contains("Total Rechazo:") && !latestDialog().isShowing(), 15000);
        String ticket = printed();
        assertTrue(ticket, ticket.startsWith("Izca Distribuciones\n"));
        assertTrue(ticket, ticket.contains("------------ENTREGA-----------\nAGUA NATURAL 1L\nTP: 42     TE: 42     TR: 0   \n"));
        assertTrue(ticket, ticket.contains("REFRESCO COLA 600ML\nTP: 38     TE: 37     TR: 1   \n"));
        assertTrue(ticket, ticket.contains("Total Piezas:  120\nTotal Entrega:  119\nTotal Rechazo:  1\n"));
        // Promo packages are left out of the summary.
        assertFalse(ticket, ticket.contains("PAQUETE BOTANERO"));
    }

    @Test
    public void inventoryPrintsTheLogoAndEachProduct() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        startApp();
        loadDay();
        // a pending collection is neither listed nor counted
        starter._skmt.ExecNonQuery("INSERT INTO HIST_VENTAS (HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO) VALUES ('5001', '9000', 'Cobranza Pendiente', 1, 500, '1')");
        click(principal()._b_imp_inventario);
        waitUntil(() -> printed().contains("Total piezas:") && !latestDialog().isShowing(), 20000);
        String ticket = printed();
        // The inventory starts with two blank lines and the logo image.
        assertTrue(ticket, ticket.startsWith("\n\n[imagen 92x92]\n"));
        assertTrue(ticket, ticket.contains("\nRuta: 101\nUsuario: DEMO\n"));
        assertTrue(ticket, ticket.contains("Cant.      Producto\n------------------------------\n42- AGUA NATURAL 1L \n"));
        assertTrue(ticket, ticket.contains("38- REFRESCO COLA 600ML \n"));
        assertTrue(ticket, ticket.contains("Total piezas: 120\n"));
        assertEquals(1, timesPrinted("-----------INVENTARIO-----------"));
    }

    @Test
    public void withNoSavedPrinterThePairedDevicesAreOffered() throws Exception {
        pairPrinters("00:11:22:33:44:01", "CAJA", PRINTER, "PRINTER-1");
        startApp();
        loadDay();
        final List<String> offered = new ArrayList<String>();
        // The idle handler returns true to stay registered until an item-list dialog shows; it
        // then records the title and items, picks item 1 and returns false to remove itself.
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            Dialog d = latestDialog();
            if (!(d instanceof AlertDialog) || !d.isShowing() || shadowOf((AlertDialog) d).getItems() == null)
                return true;
            offered.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
            for (CharSequence item : shadowOf((AlertDialog) d).getItems())
                offered.add(item.toString());
            shadowOf((AlertDialog) d).clickOnItem(1);
            return false;
        });
        click(principal()._b_imp_inventario);
        waitUntil(() -> printed().contains("Total piezas:") && !latestDialog().isShowing(), 20000);
        // The title comes first, followed by both paired names in order.
        assertEquals("[Choose device, CAJA, PRINTER-1]", offered.toString());
        // The chosen printer's MAC is saved in MACIMP for later prints.
        assertEquals(PRINTER, value("SELECT CAT_VA_VALOR AS v FROM CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = 'MACIMP'"));
        assertEquals("Impresora conectada", toast());
    }

    @Test
    public void aPrinterThatFailsTwiceIsForgotten() throws Exception {
        pairPrinters(PRINTER, "PRINTER-1");
        startApp();
        loadDay();
        starter._skmt.ExecNonQuery("UPDATE CAT_VARIABLES SET CAT_VA_VALOR = '" + PRINTER + "' WHERE CAT_VA_DESCRIPCION = 'MACIMP'");
        // the printer is off: its connection fails
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(Serial.SPP).close();
        cliente = client("5001");
        // The saved MAC is loaded into _mac_impresora before printing.
        assertEquals(PRINTER, starter._mac_impresora);
        click(cliente._b_imp);
        waitForQuestion();
        assertEquals("", printed());
        // After the failures nothing is printed, and _mac_impresora is reset to "0", so the
        // printer is no longer used.
        assertEquals("0", starter._mac_impresora);
    }
}
