// Replacement for the B4A runtime's DialogResponse constants:
// the answers of a message box, equal to Android's dialog button ids.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

/**
 * NEGATIVE, equal to BUTTON_NEGATIVE in B4A, is absent here.
 */
public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
