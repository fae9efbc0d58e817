// Replacement for the B4A runtime's LabelWrapper (outside code that no registry serves).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
