/*
 * Tests of the checklist page after a day load. They check that Principal refuses work while the
 * checklist is pending and that opening the page shows the plate and asks for all-files access.
 * They also check that a photo is written to two folders and shown, and that saving validates km,
 * answers, tyres and photos before the checklist reaches the server and the route opens. Each test
 * that uses ck calls open first.
 */
package pelnevex.keymon.lat;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle checklist page, with the camera stand-in, and the gate it puts on the route. */
public class ChecklistTest extends AppHarness {
    /**
     * Set by open(); null in tests that do not call it.
     */
    private c_cheklist ck;

    private void open() throws Exception {
        startApp();
        loadDay();
        click(p._b_check);
        // The page that b_check opened is looked up under the id checklist.
        ck = (c_cheklist) page("checklist");
    }

    @Test
    public void aPendingChecklistShowsItsButtonAndHoldsTheRoute() throws Exception {
        startApp();
        // Before the day load, the checklist button is hidden.
        assertFalse(principal()._b_check.getVisible());
        loadDay();
        closeVerifiedLoad();
        assertTrue(p._b_check.getObject().isShown());
        // Each of the three work buttons gives the same refusal and leaves Principal on screen.
        for (ButtonWrapper b : new ButtonWrapper[] {p._trabajar, p._busca, p._btn_ubicar_ru}) {
            click(b);
            assertEquals("Favor de hacer el checklist.", dialogMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Principal", mainController.get().getTitle());
        }
        // None of the presses started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openShowsThePlateAndAsksForStorage() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // All-files access is refused first, so opening the page asks for it.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open();
        assertEquals("checklist", mainController.get().getTitle());
        assertEquals("NLA-123-B", text(ck._l_placa));
        assertEquals("Esta aplicación requiere acceso a todos los archivos, habilite la opción", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer started the system settings screen for all-files access, for a
        // result.
        ShadowActivity.IntentForResult settings = shadowOf(mainController.get()).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The camera panel is shown by hand so the test can see the returning result hide it.
        ck._p_camara.setVisible(true);
        // Access is granted before the result comes back, as if the user had enabled it in
        // settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(mainController.get()).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle(100);
        assertFalse(ck._p_camara.getVisible());
    }

    private void photo(ImageViewWrapper slot) {
        click(slot);
        idle(100);
        assertTrue(ck._p_camara.getVisible());
        click(ck._b_foto);
        idle(100);
    }

    @Test
    public void photoLandsInTheFolderAndShows() throws Exception {
        open();
        android.graphics.drawable.Drawable before = ck._imageview2.getObject().getDrawable();
        photo(ck._imageview2);
        assertFalse(ck._p_camara.getVisible());
        // The second slot gives a name ending in _FOTO2.jpg, and both the full file in md and its
        // copy in md/reduccion are non-empty.
        assertTrue(ck._nombrefoto1.endsWith("_FOTO2.jpg"));
        assertTrue(new File(app.getFilesDir(), "md/" + ck._nombrefoto1).length() > 0);
        assertTrue(new File(app.getFilesDir(), "md/reduccion/" + ck._nombrefoto1).length() > 0);
        assertTrue(ck._imageview2.getObject().getDrawable() != before);
        assertEquals(450, ((BitmapDrawable) ck._imageview2.getObject().getDrawable()).getBitmap().getWidth());
    }

    private void answerAll() {
        // Clicks the yes radio button _rb_docsiN for each listed N; 10, 12 and 14 are not in the
        // list.
        for (int n : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 13, 15, 16, 17, 18, 19})
            click(radio("_rb_docsi" + n));
    }

    private CompoundButtonWrapper<?> radio(String field) {
        try {
            // getField finds only public fields; a missing name surfaces as a RuntimeException.
            return (CompoundButtonWrapper<?>) c_cheklist.class.getField(field).get(ck);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks each tyre's condition (100%, 75%, 50%, 25%) on the combos, as they stand: front left, front right, rear left, rear right. */
    private void tyres(int... positions) {
        // Exactly four combos must be under the page root; position 0 is 100%, 1 is 75%, 2 is 50%
        // and 3 is 25%.
        List<Spinner> combos = spinners(ck._root.getObject());
        assertEquals(4, combos.size());
        for (int i = 0; i < 4; i++)
            combos.get(i).setSelection(positions[i]);
        idle(100);
    }

    @Test
    public void saveChecksTheInputThenSendsTheChecklist() throws Exception {
        open();
        clickText(ck._root.getObject(), "Guardar");
        // The first save, with nothing entered, stops at the missing km.
        assertEquals("Captura el kilometraje inicial.", dialogMessage());
        ck._et_km.setText("12345");
        answerAll();
        // Turns item 2 to no; the server row is later checked for POLIZA_SEGURO = 'No'.
        click(radio("_rb_docno2"));
        // Sets front left 75%, front right 50%, rear left 25% and rear right 100%, the values
        // checked on the server row below.
        tyres(1, 2, 3, 0);
        clickText(ck._root.getObject(), "Guardar");
        // Without the four photos the save is refused, even though every other field is set.
        assertEquals("Favor de tomar todas las fotos", dialogMessage());
        photo(ck._imageview1);
        photo(ck._imageview2);
        photo(ck._imageview3);
        photo(ck._imageview4);
        clickText(ck._root.getObject(), "Guardar");
        // The local row and the return to Principal happen at once; the server row and the CHECADO
        // flag arrive later, hence the waits.
        assertEquals(1, count("CHECKLIST2"));
        assertEquals("Principal", mainController.get().getTitle());
        waitUntil(() -> rows("SELECT * FROM checklist WHERE PLACA = 'NLA-123-B' AND POLIZA_SEGURO = 'No' AND TARJETA_CIRCULACION = 'Si' AND KILOMETRAJE = '12345' AND LENGTH(FOTO4) > 0") == 1, 10000);
        waitUntil(() -> "1".equals(value("select CHECADO from CHECADO_CHECK")), 10000);
        assertEquals(1, rows("SELECT * FROM checklist WHERE LLANTA_DEL_IZQ = '75%' AND LLANTA_DEL_DER = '50%' AND LLANTA_TRAS_IZQ = '25%' AND LLANTA_TRAS_DER = '100%'"));
        // With the checklist done, the button hides and Trabajar now opens Clientes instead of the
        // refusal.
        assertFalse(p._b_check.getVisible());
        click(p._trabajar);
        assertEquals("Clientes", mainController.get().getTitle());
    }
}
