// Replacement for the B4X B4XComboBox library class: a
// designer custom view over a Spinner; a choice made by the user raises
// <event>_selectedindexchanged(index).
package pelnevex.keymon.lat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class b4xcombobox extends B4AClass.ImplB4AClass {
    private String eventName;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private int last = -1;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper label, Map props) {
        FrameLayout frame = (FrameLayout) base;
        spinner = new Spinner(frame.getContext(), Spinner.MODE_DIALOG);
        adapter = new ArrayAdapter<String>(frame.getContext(), android.R.layout.simple_spinner_item, new ArrayList<String>());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != last) {
                    last = position;
                    ba.raiseEvent(spinner, eventName + "_selectedindexchanged", position);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _setitems(List items) {
        adapter.clear();
        for (int i = 0; i < items.getSize(); i++)
            adapter.add(BA.ObjectToString(items.Get(i)));
        last = adapter.getCount() > 0 ? 0 : -1;
        spinner.setSelection(0);
        return "";
    }

    public String _setselectedindex(int index) {
        last = index;
        spinner.setSelection(index);
        return "";
    }

    public String _getselecteditem() {
        int i = spinner.getSelectedItemPosition();
        return i < 0 ? "" : adapter.getItem(i);
    }
}
