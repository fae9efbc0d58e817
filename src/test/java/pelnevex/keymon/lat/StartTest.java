/*
 * Two tests check Principal and the Back key. The first seeds route, client and no-sale rows
 * straight into the app's database and checks the Principal labels after a pause and resume. The
 * second presses Back through an open panel, the Buscar page and the root until the activity
 * finishes.
 */
package pelnevex.keymon.lat;

import android.view.KeyEvent;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts on Principal, whose dashboard comes from kmt.db; Back follows the pages. */
public class StartTest extends AppHarness {
    @Test
    public void startCopiesTheDatabaseAndShowsItsFigures() throws Exception {
        startApp();
        assertTrue(new File(app.getFilesDir(), "kmt.db").exists());
        assertEquals("Principal", mainController.get().getTitle());
        // Before any rows are seeded, _l_ctast reads 0.
        assertEquals("0", text(principal()._l_ctast));
        starter._skmt.ExecNonQuery("INSERT INTO RUTAA VALUES ('101')");
        for (String c : new String[] {"1", "2", "3", "4"})
            starter._skmt.ExecNonQuery("INSERT INTO kmt_info (CAT_CL_CODIGO, CAT_CL_RUTA, gestion) VALUES ('" + c + "', '11', 0)");
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_MOTIVO) VALUES ('1', 'ENTREGA')");
        starter._skmt.ExecNonQuery("INSERT INTO NOVENTA (NV_CLIENTE, NV_MOTIVO) VALUES ('2', 'CERRADO')");
        // The seeded rows are checked only after a pause, a resume and a short idle, so the
        // figures below are the ones the page shows on resuming.
        mainController.pause().resume();
        idle(100);
        assertEquals("101", text(principal()._l_ruta));
        assertEquals("11", text(principal()._l_rutasp));
        // Four clients on route 11 were inserted, and two of them have NOVENTA rows, one with
        // motive ENTREGA and one with CERRADO; the next four labels read 2, 4, 1 and 1.
        assertEquals("2", text(principal()._l_ctast));
        assertEquals("4", text(principal()._l_porvisitar));
        assertEquals("1", text(principal()._l_cuantosc));
        assertEquals("1", text(principal()._l_cuantosn));
    }

    /**
     * Only the key-down event of Back is sent; the idle lets the resulting page change settle
     * before the next assertion.
     */
    private void back() {
        mainController.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    @Test
    public void backClosesThePanelThenGoesToTheMainPage() throws Exception {
        startApp();
        click(principal()._b_clieprod);
        assertTrue(principal()._panel1.getVisible());
        back();
        assertFalse(principal()._panel1.getVisible());
        assertEquals("Principal", mainController.get().getTitle());
        // From Principal, busca opens Buscar, and the next Back returns to Principal rather than
        // leaving.
        click(principal()._busca);
        assertEquals("Buscar", mainController.get().getTitle());
        back();
        assertEquals("Principal", mainController.get().getTitle());
        // On the main page a third Back hides the root but keeps the activity alive; only the
        // fourth makes it finish.
        back();
        assertFalse(principal()._root.getVisible());
        assertFalse(mainController.get().isFinishing());
        back();
        assertTrue(mainController.get().isFinishing());
    }
}
