/*
 * Drives the sale pages on top of the harness's data. DetalleVenta rejects and restores pieces of
 * a client's delivered lines, and Productos offers those rejected pieces to other clients as new
 * PEDIDO rows. Each check reads both the on-screen list items and the database. List items are
 * found by the sale line number at the end of their tag, and the - and + buttons inside them are
 * pressed by their text. Most tests start from client 5001, whose delivery totals 266.00 over 21
 * pieces.
 */
package pelnevex.keymon.lat;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import b4a.example3.customlistview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the sale on DetalleVenta and Productos, and the promo page. */
public class VentaTest extends AppHarness {
    /**
     * Holds the client page that is currently open. Tests replace it when they switch client, and
     * detalle and the Productos clicks act on it.
     */
    private c_cliente cliente;

    /**
     * Starts the app and loads the day's data before opening the client page the test then drives.
     */
    private void openClient(String code) throws Exception {
        startApp();
        loadDay();
        cliente = client(code);
    }

    /** The p_prods panel of the list item whose tag ends with the sale line's CONSECUTIVO. */
    private static ViewGroup item(customlistview clv, int consecutivo) {
        // Each list panel wraps p_prods as its first child. Its tag holds fields joined by a bar,
        // and the last field is the line's CONSECUTIVO; the bar before the number keeps 1 from
        // matching a tag that ends in 11. Returns null when no listed item carries that line.
        for (int i = 0; i < clv._getsize(); i++) {
            ViewGroup prods = (ViewGroup) ((ViewGroup) clv._getpanel(i).getObject()).getChildAt(0);
            if (String.valueOf(prods.getTag()).endsWith("|" + consecutivo))
                return prods;
        }
        return null;
    }

    /** Presses the piece button ("-" or "+") of the item. */
    private static void piece(customlistview clv, int consecutivo, String sign) {
        // Child 2 of p_prods is the piece control group, and the button whose text equals the sign
        // is pressed. Boxes use child 3 instead, as the box test shows.
        clickText(item(clv, consecutivo).getChildAt(2), sign);
    }

    /** The item's text and piece count, e.g. "REFRESCO COLA 600ML\nCant: 1   $15 = 11". */
    private static String shown(customlistview clv, int consecutivo) {
        ViewGroup prods = item(clv, consecutivo);
        if (prods == null)
            return null;
        // The part before = is the item label, and the part after it is the count label, child 3
        // of the piece group. On DetalleVenta that count is what stays sold; on Productos it is
        // what this client has ordered.
        return ((TextView) prods.getChildAt(0)).getText() + " = " + ((TextView) ((ViewGroup) prods.getChildAt(2)).getChildAt(3)).getText();
    }

    /**
     * Opens the sale detail of the current cliente through its hist button and checks the page
     * title before returning the page object.
     */
    private c_detalleventa detalle() throws Exception {
        click(cliente._hist);
        assertEquals("Detalle de venta", mainController.get().getTitle());
        return (c_detalleventa) page("DetalleVenta");
    }

    @Test
    public void editTheDeliveryRejectsAndRestoresPieces() throws Exception {
        openClient("5001");
        assertEquals("266.00", text(cliente._l_total));
        // a loose line of nothing sold adds nothing to the totals
        starter._skmt.ExecNonQuery("INSERT INTO HIST_VENTAS (HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO, BCAJAS, CONSECUTIVO, HVD_RECHAZOCANT, HVD_NUM_REGISTRO)"
                + " VALUES ('5001', '1005', 'JUGO NARANJA 1L', 0, 0, '1', 0, 99, 0, '90001')");
        c_detalleventa dv = detalle();
        assertEquals(5, dv._clv_pedido._getsize());
        assertEquals("266.00", text(dv._l_total));
        assertEquals("21", text(dv._l_cant));
        piece(dv._clv_pedido, 1, "-");
        piece(dv._clv_pedido, 1, "-");
        assertEquals("REFRESCO COLA 600ML\nCant: 2   $15 = 10", shown(dv._clv_pedido, 1));
        assertEquals("2", value("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE CONSECUTIVO = 1"));
        assertEquals("2", value("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = '1001'"));
        assertEquals("236.00", text(dv._l_total));
        // The + gives one piece back: 11 are sold, stock is 1 and the total is 266.00 - 15 =
        // 251.00. The client page later shows 251.00 over 20 pieces.
        piece(dv._clv_pedido, 1, "+");
        assertEquals("REFRESCO COLA 600ML\nCant: 1   $15 = 11", shown(dv._clv_pedido, 1));
        assertEquals("1", value("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = '1001'"));
        // nothing was rejected of the water: its count cannot rise above what was sold
        piece(dv._clv_pedido, 2, "+");
        assertEquals("AGUA NATURAL 1L\nCant: 0   $10 = 6", shown(dv._clv_pedido, 2));
        assertEquals("251.00", text(dv._l_total));
        click(dv._b_regresar);
        assertEquals("Cliente", mainController.get().getTitle());
        assertEquals("251.00", text(cliente._l_total));
        assertEquals("20", text(cliente._l_cant));
    }

    @Test
    public void aPromoBreaksOnlyWhenConfirmed() throws Exception {
        openClient("5001");
        c_detalleventa dv = detalle();
        // The answer is set before the press because the confirmation dialog opens during the
        // click. The negative answer leaves the promo line unrejected and all five items listed.
        answerWhenShown(DialogInterface.BUTTON_NEGATIVE);
        piece(dv._clv_pedido, 4, "-");
        assertTrue(dialogMessage().startsWith("Si se modifica una promoción, la promoción se rompe"));
        assertEquals("0", value("SELECT HVD_RECHAZO FROM HIST_VENTAS WHERE CONSECUTIVO = 4"));
        assertEquals(5, dv._clv_pedido._getsize());
        answerWhenShown(DialogInterface.BUTTON_POSITIVE);
        piece(dv._clv_pedido, 4, "-");
        assertEquals("2", value("SELECT HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_PROID = 'P100'"));
        assertEquals("1", value("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE CONSECUTIVO = 5"));
        assertEquals(2, dv._clv_pedido._getsize());
        assertEquals("240.00", text(dv._l_total));
        // its products are now loose rejected goods that Productos offers at the catalog price
        click(dv._b_regresar);
        // On Productos the promo's goods come back as separate items 4 and 5, all available and
        // none ordered: two colas and one bag, as in the promo contents.
        click(cliente._tar);
        c_productos pr = (c_productos) page("Productos");
        assertEquals("REFRESCO COLA 600ML\nCant: 2   $15 = 0", shown(pr._clv_pedido, 4));
        assertEquals("PAPAS FRITAS 45G\nCant: 1   $18 = 0", shown(pr._clv_pedido, 5));
    }

    @Test
    public void revertRestoresEveryLine() throws Exception {
        openClient("5001");
        c_detalleventa dv = detalle();
        piece(dv._clv_pedido, 1, "-");
        piece(dv._clv_pedido, 2, "-");
        assertEquals("241.00", text(dv._l_total));
        clickText(dv._root.getObject(), "Revertir");
        assertEquals("0", value("SELECT SUM(HVD_RECHAZOCANT) FROM HIST_VENTAS WHERE HVD_CLIENTE = '5001'"));
        assertEquals("REFRESCO COLA 600ML\nCant: 0   $15 = 12", shown(dv._clv_pedido, 1));
        assertEquals("266.00", text(dv._l_total));
    }

    /** At 5001 two colas are rejected on DetalleVenta; then 5002 is chosen and Productos opened. */
    private c_productos rejectTwoColasThenOpenProductosOf5002() throws Exception {
        openClient("5001");
        c_detalleventa dv = detalle();
        piece(dv._clv_pedido, 1, "-");
        piece(dv._clv_pedido, 1, "-");
        click(dv._b_regresar);
        // Switching client replaces the field, so the tar click below opens Productos for 5002.
        cliente = client("5002");
        click(cliente._tar);
        assertEquals("Productos", mainController.get().getTitle());
        return (c_productos) page("Productos");
    }

    @Test
    public void sellRejectedGoodsToAnotherClient() throws Exception {
        c_productos pr = rejectTwoColasThenOpenProductosOf5002();
        // Client 5002 is offered only the two colas rejected at 5001. Cant is what is still
        // available, and the number after = is what 5002 has ordered.
        assertEquals(1, pr._clv_pedido._getsize());
        assertEquals("REFRESCO COLA 600ML\nCant: 2   $15 = 0", shown(pr._clv_pedido, 1));
        piece(pr._clv_pedido, 1, "+");
        assertEquals("REFRESCO COLA 600ML\nCant: 1   $15 = 1", shown(pr._clv_pedido, 1));
        assertEquals("1", value("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = '1001'"));
        // Taking the only ordered piece back leaves no PEDIDO row rather than a row with 0 pieces,
        // and the stock returns to 2.
        piece(pr._clv_pedido, 1, "-");
        assertEquals("REFRESCO COLA 600ML\nCant: 2   $15 = 0", shown(pr._clv_pedido, 1));
        assertEquals(0, count("PEDIDO"));
        assertEquals("2", value("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = '1001'"));
        piece(pr._clv_pedido, 1, "+");
        piece(pr._clv_pedido, 1, "+");
        // all that was rejected is sold: nothing is left to offer
        assertEquals(0, pr._clv_pedido._getsize());
        // The order keeps the origin client 5001 and prices 2 pieces at 15 for 30. PE_TIPO,
        // PE_CEDIS and RUTA_REP are expected as PREVENTA, 1 and 101.
        assertEquals("2|15|30|5001|PREVENTA|1|101", value("SELECT PE_CANT || '|' || PE_COSTOU || '|' || PE_COSTO_TOT || '|' || PE_CLIENTEOR"
                + " || '|' || PE_TIPO || '|' || PE_CEDIS || '|' || RUTA_REP FROM PEDIDO WHERE PE_CLIENTE = '5002' AND PE_PROID = '1001'"));
        click(pr._b_regresar);
        assertEquals("Cliente", mainController.get().getTitle());
        assertEquals("294.00", text(cliente._l_total));
        assertEquals("18", text(cliente._l_cant));
    }

    @Test
    public void aPieceTakenBackKeepsTheLinesUnitCost() throws Exception {
        openClient("5002");
        // three colas rejected at 5001, sold at 14 each
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET HVD_COSTO_TOT = 168, HVD_RECHAZO = 1, HVD_RECHAZOCANT = 3 WHERE CONSECUTIVO = 1");
        click(cliente._tar);
        c_productos pr = (c_productos) page("Productos");
        piece(pr._clv_pedido, 1, "+");
        piece(pr._clv_pedido, 1, "+");
        piece(pr._clv_pedido, 1, "-");
        assertEquals("1|14", value("SELECT PE_CANT || '|' || PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE = '5002'"));
    }

    @Test
    public void boxesAreDatedAndWhatWentElsewhereIsCountedOnce() throws Exception {
        openClient("5002");
        // two boxes of 12 colas rejected at 5001
        starter._skmt.ExecNonQuery("UPDATE CAT_GUNAPROD SET CONVERSION = 12 WHERE CAT_GP_ID = '1001'");
        starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS SET BCAJAS = 1, CANTC = 2, HVD_CANT = 24, HVD_RECHAZO = 1, HVD_RECHAZOCANT = 24 WHERE CONSECUTIVO = 1");
        click(cliente._tar);
        c_productos pr = (c_productos) page("Productos");
        // Child 3 of p_prods is the box control. With CONVERSION 12 the 24 rejected colas make two
        // boxes, and one box goes to 5002 with a timestamp in dd/MM/yyyy HH:mm:ss form.
        clickText(item(pr._clv_pedido, 1).getChildAt(3), "+");
        assertTrue(value("SELECT PE_FECHA FROM PEDIDO WHERE PE_CLIENTE = '5002'").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        click(pr._b_regresar);
        // a client with an order of its own is offered the box that is left
        starter._skmt.ExecNonQuery("INSERT INTO PEDIDO (PE_PROID, PE_PRONOMBRE, PE_CANT, PE_CLIENTE, PE_COSTO_TOT) VALUES ('1002', 'AGUA NATURAL 1L', 1, '5003', 10)");
        cliente = client("5003");
        click(cliente._tar);
        // Tag fields 1 and 4 hold what 5003 has ordered and what is still available. One box
        // remains, so the box sold to 5002 is subtracted only once, and 5003's own water order
        // does not change that count.
        String[] tag = String.valueOf(item(pr._clv_pedido, 1).getTag()).split("\\|");
        assertEquals("ordered 0, available 1", "ordered " + tag[1] + ", available " + tag[4]);
    }

    @Test
    public void soldGoodsCanNeitherBeRevertedNorTakenBack() throws Exception {
        c_productos pr = rejectTwoColasThenOpenProductosOf5002();
        piece(pr._clv_pedido, 1, "+");
        click(pr._b_regresar);
        cliente = client("5001");
        c_detalleventa dv = detalle();
        // Of the 2 colas rejected at 5001, one is now in 5002's order, so DetalleVenta shows only
        // 1 as rejected while 10 stay sold.
        assertEquals("REFRESCO COLA 600ML\nCant: 1   $15 = 10", shown(dv._clv_pedido, 1));
        clickText(dv._root.getObject(), "Revertir");
        assertEquals("Hay productos que ya se vendieron, no se puede regresar la venta", dialogMessage());
        assertEquals("2", value("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE CONSECUTIVO = 1"));
        // Two presses of + give back only the unsold piece, reaching 11 sold and 0 shown; the
        // piece sold to 5002 cannot return to the line.
        piece(dv._clv_pedido, 1, "+");
        piece(dv._clv_pedido, 1, "+");
        assertEquals("REFRESCO COLA 600ML\nCant: 0   $15 = 11", shown(dv._clv_pedido, 1));
    }

    @Test
    public void aDeliveredClientIsRefused() throws Exception {
        openClient("5001");
        // what the delivery (gest) records for the client
        starter._skmt.ExecNonQuery("UPDATE kmt_info SET gestion = 2 WHERE CAT_CL_CODIGO = '5001'");
        // With gestion 2, both the sale detail and the no-delivery button only raise the refusal
        // dialog, and the page stays Cliente.
        click(cliente._hist);
        assertEquals("El cliente ya fue entregado y no se puede realizar modificación", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(cliente._b_noentrega);
        assertTrue(latestDialog().isShowing());
        assertEquals("El cliente ya fue entregado y no se puede realizar modificación", dialogMessage());
        assertEquals("Cliente", mainController.get().getTitle());
    }

    @Test
    public void promoPageListsThePromoContents() throws Exception {
        startApp();
        loadDay();
        // The test waits up to 10 s until both promo detail rows from the day load exist before
        // adding its own rows.
        waitUntil(() -> count("CAT_DETALLES_PAQ") == 2, 10000);
        // the promo to show, as a user of the data writes it
        starter._skmt.ExecNonQuery("INSERT INTO PROIDID VALUES ('P100')");
        // a part of the promo that the catalog lacks is left out
        starter._skmt.ExecNonQuery("INSERT INTO CAT_DETALLES_PAQ (CAT_DP_ID, CAT_DP_IDPROD, CAT_DP_PZAS, CAT_DP_PRECIO) VALUES ('P100', '9999', 1, 0)");
        show("DetallePromo");
        ListView lv = ((c_detalle_promo) page("DetallePromo"))._listview1.getObject();
        assertTrue(lv.isShown());
        // Three detail rows exist, but only the two whose product is in the catalog are listed.
        // Each item shows the pieces and whether the part is a gift.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("REFRESCO COLA 600ML\nCantidad # 2 REGALO  NO", itemText(lv, 0));
        assertEquals("PAPAS FRITAS 45G\nCantidad # 1 REGALO  SI", itemText(lv, 1));
    }
}
