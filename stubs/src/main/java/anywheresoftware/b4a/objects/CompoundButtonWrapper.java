// Replacement for the B4A runtime's CompoundButtonWrapper:
// check boxes and radio buttons, which raise name_checkedchange(checked). A radio button raises
// it when it becomes checked; the one of its group that is unchecked in turn raises nothing.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_checkedchange")) {
            getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton b, boolean checked) {
                    if (checked || !(b instanceof RadioButton))
                        ba.raiseEvent(b, eventName + "_checkedchange", checked);
                }
            });
        }
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        /**
         * Unchecking the checked button of a RadioGroup clears the group: otherwise the group keeps
         * that button as its choice and unchecks it again when it is next clicked.
         */
        @Override
        public void setChecked(boolean checked) {
            if (!checked && getObject().isChecked() && getObject().getParent() instanceof RadioGroup)
                ((RadioGroup) getObject().getParent()).clearCheck();
            else
                super.setChecked(checked);
        }
    }
}
