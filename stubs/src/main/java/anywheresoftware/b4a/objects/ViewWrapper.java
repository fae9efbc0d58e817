// Replacement for the B4A runtime's ViewWrapper: the base
// of the view wrappers. Views sit at absolute positions: left and top are the margins of the
// view's layout params, width and height their sizes in pixels.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /**
     * Called by the layout loader once the wrapper holds its view: attaches the listeners that
     * raise eventName_click and the like to the subs of ba.
     */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        final View v = getObject();
        if (ba.subExists(eventName + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_longclick")) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, eventName + "_longclick");
                    return true;
                }
            });
        }
    }

    private ViewGroup.MarginLayoutParams params() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            lp = lp == null ? new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new android.widget.FrameLayout.LayoutParams(lp);
            v.setLayoutParams(lp);
        }
        return (ViewGroup.MarginLayoutParams) lp;
    }

    private void apply(ViewGroup.MarginLayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public void setLeft(int left) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.leftMargin = left;
        apply(lp);
    }

    public int getLeft() {
        return params().leftMargin;
    }

    public void setTop(int top) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.topMargin = top;
        apply(lp);
    }

    public int getTop() {
        return params().topMargin;
    }

    public void setWidth(int width) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.width = width;
        apply(lp);
    }

    /** The set width, or for a view that fills its parent, the parent's width less the margins. */
    public int getWidth() {
        return size(getObject(), true);
    }

    public void setHeight(int height) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.height = height;
        apply(lp);
    }

    public int getHeight() {
        return size(getObject(), false);
    }

    public static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int set = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : (width ? lp.width : lp.height);
        if (set >= 0)
            return set;
        int measured = width ? v.getWidth() : v.getHeight();
        if (measured > 0 || set != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View))
            return measured;
        int margins = 0;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            margins = width ? m.leftMargin + m.rightMargin : m.topMargin + m.bottomMargin;
        }
        return size((View) v.getParent(), width) - margins;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void BringToFront() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            v.bringToFront();
    }

    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            parent.removeView(v);
            parent.addView(v, 0, lp);
        }
    }
}
