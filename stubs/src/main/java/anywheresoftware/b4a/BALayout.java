// Replacement for the B4A runtime's BALayout: the root
// container of an activity; children sit at absolute positions given by their margins.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike the real BALayout, which is a ViewGroup with its own LayoutParams, this stub is a
 * FrameLayout.
 */
public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }
}
