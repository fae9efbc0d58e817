// Replacement for the B4A runtime's CSBuilder: builds styled
// text as an android SpannableStringBuilder; Color opens a color span that Pop closes.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<ForegroundColorSpan> openSpans = new ArrayList<ForegroundColorSpan>();
    private final ArrayList<Integer> openStarts = new ArrayList<Integer>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        openSpans.clear();
        openStarts.clear();
        return this;
    }

    public CSBuilder Color(int color) {
        openSpans.add(new ForegroundColorSpan(color));
        openStarts.add(getObject().length());
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    /** Closes the latest open span at the current end of the text. */
    public CSBuilder Pop() {
        int last = openSpans.size() - 1;
        SpannableStringBuilder s = getObject();
        int start = openStarts.remove(last);
        ForegroundColorSpan span = openSpans.remove(last);
        if (s.length() > start)
            s.setSpan(span, start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!openSpans.isEmpty())
            Pop();
        return this;
    }
}
