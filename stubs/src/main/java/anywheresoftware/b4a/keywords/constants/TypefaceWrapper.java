// Replacement for the B4A runtime's TypefaceWrapper constants:
// the system typefaces.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

/**
 * Only DEFAULT exists here. B4A also has DEFAULT_BOLD, SERIF and MONOSPACE.
 */
public class TypefaceWrapper {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
}
