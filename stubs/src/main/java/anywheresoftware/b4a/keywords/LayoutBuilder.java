// Replacement for the B4A runtime's LayoutBuilder: loads
// res/layout/<name>.xml into a panel, points the loading class's fields _<name> at the views
// tagged <name> (wrapped in each field's wrapper type), attaches the events that class handles,
// creates the custom views, then runs designerscripts.LS_<name> when the app has one.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * B4A reads the designer's .bal layout files from the assets folder. This stub inflates only
     * Android XML layout resources, which it finds by the name in lower case.
     */
    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        Context ctx = parent.getContext();
        String file = name.toLowerCase(BA.cul);
        int id = ctx.getResources().getIdentifier(file, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout file not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(ctx).inflate(id, parent, true);
        Object owner = ba.target instanceof Class ? ba.activity : ba.target;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), owner, ba, views);
        Class<?> script;
        try {
            script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + file);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method general = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class,
                java.util.Map.class, int.class, int.class, float.class);
        try {
            general.invoke(null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views,
                    ViewWrapper.size(parent, true), ViewWrapper.size(parent, false), ctx.getResources().getDisplayMetrics().density);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, Object owner, BA ba, java.util.Map<String, ViewWrapperAndAnchor> views) throws Exception {
        boolean custom = false;
        if (v.getTag() instanceof String && ((String) v.getTag()).length() > 0) {
            String name = ((String) v.getTag()).toLowerCase(BA.cul);
            v.setTag("");
            Field f = field(owner, name);
            Class<?> type = f == null ? null : f.getType();
            if (type != null && !ObjectWrapper.class.isAssignableFrom(type)) {
                custom = true;
                Object cv = type.getDeclaredConstructor().newInstance();
                type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, owner, name);
                LabelWrapper label = new LabelWrapper();
                label.setObject(new TextView(v.getContext()));
                Map props = new Map();
                props.Initialize();
                type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(cv, v, label, props);
                f.set(owner, cv);
                PanelWrapper base = new PanelWrapper();
                base.setObject((ViewGroup) v);
                views.put(name, new ViewWrapperAndAnchor(base));
            } else {
                ObjectWrapper w = type != null ? (ObjectWrapper) type.getDeclaredConstructor().newInstance() : wrapperFor(v);
                w.setObject(v);
                if (w instanceof ViewWrapper) {
                    ((ViewWrapper<?>) w).innerInitialize(ba, name, false);
                    views.put(name, new ViewWrapperAndAnchor((ViewWrapper<?>) w));
                }
                if (f != null)
                    f.set(owner, w);
            }
        }
        if (v instanceof ViewGroup && !custom && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), owner, ba, views);
        }
    }

    private static Field field(Object owner, String name) {
        try {
            return owner.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** The wrapper for a named view that the loading class keeps in no field. */
    private static ViewWrapper<?> wrapperFor(View v) {
        if (v instanceof ListView)
            return new ListViewWrapper();
        if (v instanceof EditText)
            return new EditTextWrapper();
        if (v instanceof CompoundButton)
            return new CompoundButtonWrapper<CompoundButton>();
        if (v instanceof TextView)
            return new TextViewWrapper<TextView>();
        return new ViewWrapper<View>();
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales the positions, sizes and text sizes of the views by the screen's size against a 320x480 dip screen. */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double diagonal = Math.sqrt(Math.pow(dm.widthPixels / dm.density, 2) + Math.pow(dm.heightPixels / dm.density, 2));
        double scale = 1 + scaleRate * (diagonal / Math.sqrt(320 * 320 + 480 * 480) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> w = a.vw;
            w.setLeft((int) (w.getLeft() * scale));
            w.setTop((int) (w.getTop() * scale));
            if (w.getObject().getLayoutParams().width >= 0)
                w.setWidth((int) (w.getWidth() * scale));
            if (w.getObject().getLayoutParams().height >= 0)
                w.setHeight((int) (w.getHeight() * scale));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
            }
        }
    }
}
