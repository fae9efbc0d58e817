// Replacement for the B4A runtime's B4XViewWrapper and XUI:
// a wrapper over any view, and the cross-platform helpers that make panels and bitmaps.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.OutputStream;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout((ViewGroup) getObject(), layout, ba);
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) getObject()).getChildAt(index));
        return w;
    }

    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }

    public String getText() {
        return ((TextView) getObject()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    /**
     * Ignores duration and applies the new bounds at once, unlike B4A's B4XView, which animates
     * the view to them over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(final BA ba, final String eventName) {
            FrameLayout panel = new FrameLayout(ba.getActivity() != null ? ba.getActivity() : ba.context);
            panel.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(panel);
            if (eventName.length() > 0)
                w.innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
            return w;
        }

        public B4XBitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
            CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
            b.InitializeResize(dir, file, width, height, keepAspectRatio);
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(b.getObject());
            return r;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
