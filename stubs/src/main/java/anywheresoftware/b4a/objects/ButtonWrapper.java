// Replacement for the B4A runtime's ButtonWrapper (outside code that no registry serves).
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
