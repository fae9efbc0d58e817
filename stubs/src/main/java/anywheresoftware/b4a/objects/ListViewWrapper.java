// Replacement for the B4A runtime's ListViewWrapper: a
// ListView of one- or two-line rows. The row styles are prototype labels whose text size and
// colour every row copies; a row's value, when none is given, is its first line.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private Adapter adapter;

    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    public static class TwoLinesLayout extends SingleLineLayout {
        public LabelWrapper SecondLabel = new LabelWrapper();
    }

    private static class Row {
        final CharSequence first, second;
        final Object value;

        Row(CharSequence first, CharSequence second, Object value) {
            this.first = first;
            this.second = second;
            this.value = value;
        }
    }

    private static class Adapter extends BaseAdapter {
        final ArrayList<Row> rows = new ArrayList<Row>();
        final SingleLineLayout single = new SingleLineLayout();
        final TwoLinesLayout two = new TwoLinesLayout();

        Adapter(Context c) {
            single.Label.setObject(prototype(c, 18, Colors.White));
            single.itemHeight = Common.DipToCurrent(50);
            two.Label.setObject(prototype(c, 18, Colors.White));
            two.SecondLabel.setObject(prototype(c, 14, Colors.LightGray));
            two.itemHeight = Common.DipToCurrent(60);
        }

        static TextView prototype(Context c, float size, int color) {
            TextView t = new TextView(c);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            t.setTextColor(color);
            return t;
        }

        static TextView line(Context c, TextView proto, CharSequence text) {
            TextView t = new TextView(c);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, proto.getTextSize());
            t.setTextColor(proto.getCurrentTextColor());
            t.setText(text);
            return t;
        }

        public int getCount() {
            return rows.size();
        }

        public Object getItem(int position) {
            return rows.get(position).value;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Row r = rows.get(position);
            Context c = parent.getContext();
            LinearLayout ll = new LinearLayout(c);
            ll.setOrientation(LinearLayout.VERTICAL);
            int pad = Common.DipToCurrent(4);
            ll.setPadding(pad, pad, pad, pad);
            SingleLineLayout style = r.second == null ? single : two;
            ll.addView(line(c, style.Label.getObject(), r.first));
            if (r.second != null)
                ll.addView(line(c, two.SecondLabel.getObject(), r.second));
            ll.setMinimumHeight(style.itemHeight);
            ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, style.itemHeight));
            return ll;
        }
    }

    private Adapter adapter() {
        if (adapter == null) {
            adapter = new Adapter(getObject().getContext());
            getObject().setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final ListView lv = getObject();
        adapter();
        if (ba.subExists(eventName + "_itemclick")) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(lv, eventName + "_itemclick", position, adapter.getItem(position));
                }
            });
        }
        if (ba.subExists(eventName + "_itemlongclick")) {
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(lv, eventName + "_itemlongclick", position, adapter.getItem(position));
                    return true;
                }
            });
        }
    }

    public SingleLineLayout getSingleLineLayout() {
        return adapter().single;
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return adapter().two;
    }

    public void AddTwoLines(CharSequence first, CharSequence second) {
        adapter().rows.add(new Row(first, second, first.toString()));
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        adapter().rows.clear();
        adapter.notifyDataSetChanged();
    }
}
