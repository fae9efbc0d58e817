// Replacement for the B4X CustomListView library class: a
// designer custom view; a vertical scrolling list of item panels, each with a value.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
    private final B4XViewWrapper base = new B4XViewWrapper();
    private LinearLayout items;
    private ScrollView scroll;
    private final ArrayList<Object> values = new ArrayList<Object>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    /** Called by the layout loader with the panel that the layout holds for this list. */
    public String _designercreateview(Object basePanel, LabelWrapper label, Map props) {
        FrameLayout frame = (FrameLayout) basePanel;
        base.setObject(frame);
        scroll = new ScrollView(frame.getContext());
        items = new LinearLayout(frame.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public B4XViewWrapper _getbase() {
        return base;
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public String _base_resize(int width, int height) {
        scroll.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return "";
    }

    public String _add(B4XViewWrapper item, Object value) {
        // an item takes the list's width and keeps its own height
        View v = item.getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        values.add(value);
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    public int _getsize() {
        return values.size();
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(items.getChildAt(index));
        return w;
    }

    /** The index of the item that holds the view, or -1. */
    public int _getitemfromview(B4XViewWrapper view) {
        View v = view.getObject();
        while (v != null && v.getParent() != items)
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v == null ? -1 : items.indexOfChild(v);
    }
}
