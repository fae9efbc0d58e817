// Replacement for the B4A runtime's Msgbox helper: shows
// the dialogs of Common, and for the modal ones keeps the main looper running until a button of
// the dialog answers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> shown = new ArrayList<Dialog>();

    /** Holds the answer of a modal dialog; null until a button is pressed. */
    public static class DialogResult implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        public Integer result;

        public void onClick(DialogInterface dialog, int which) {
            answer(which);
        }

        public void onCancel(DialogInterface dialog) {
            answer(DialogInterface.BUTTON_NEUTRAL);
        }

        void answer(int which) {
            result = which;
            // wakes the modal loop, which waits for the next message
            BA.handler.sendEmptyMessage(0);
        }
    }

    public static void show(Dialog d) {
        shown.add(d);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                shown.remove(dialog);
            }
        });
        d.show();
    }

    /** Shows a dialog and returns only once r holds its answer, running the looper meanwhile. */
    public static int showModal(AlertDialog d, DialogResult r) {
        show(d);
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (r.result == null && d.isShowing()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                if (m.getTarget() != null)
                    m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw BA.asRuntime(e);
        }
        if (d.isShowing())
            d.dismiss();
        return r.result == null ? DialogInterface.BUTTON_NEUTRAL : r.result;
    }

    public static void dismiss(boolean onlyNonModal) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(shown))
            d.dismiss();
        shown.clear();
    }
}
