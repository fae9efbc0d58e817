// Replacement for the B4XPages library module: the pages
// of the app live in the main activity, one root panel each; the one on top shows. Pages are
// registered by id (found ignoring case) and get B4XPage_Created, _Appear, _CloseRequest and
// _PermissionResult. The main page is process-wide, so services can reach it with no screen.
package pelnevex.keymon.lat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class b4xpages {
    private static b4xmainpage mainPage;
    private static final LinkedHashMap<String, B4AClass> pages = new LinkedHashMap<String, B4AClass>();
    private static final HashMap<B4AClass, B4XViewWrapper> roots = new HashMap<B4AClass, B4XViewWrapper>();
    private static final HashMap<B4AClass, String> titles = new HashMap<B4AClass, String>();
    private static final ArrayList<B4AClass> stack = new ArrayList<B4AClass>();
    private static ActivityWrapper host;
    private static boolean paused;

    public static b4xmainpage _mainpage(BA ba) throws Exception {
        if (mainPage == null) {
            mainPage = new b4xmainpage();
            mainPage._initialize(main.processBA != null ? main.processBA : ba.getRootBA());
        }
        return mainPage;
    }

    public static String _addpage(BA ba, String id, B4AClass page) {
        pages.put(id.toLowerCase(BA.cul), page);
        titles.put(page, id);
        return "";
    }

    /** Called by the main activity once its layout exists: shows the top page, or the main page at first. */
    public static String _host(BA ba, ActivityWrapper activity) throws Exception {
        host = activity;
        _mainpage(ba);
        for (B4XViewWrapper root : roots.values()) {
            View v = root.getObject();
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
            activity.getObject().addView(v, fill());
        }
        if (stack.isEmpty())
            show(mainPage);
        else
            show(stack.get(stack.size() - 1));
        return "";
    }

    private static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(host.getWidth(), host.getHeight());
    }

    public static String _showpage(BA ba, String id) throws Exception {
        if (id.length() == 0)
            return "";
        B4AClass page = id.equalsIgnoreCase("Login") ? mainPage : pages.get(id.toLowerCase(BA.cul));
        if (page == null)
            throw new RuntimeException("Page not found: " + id);
        Activity a = host == null ? null : host.getObject().getContext() instanceof Activity ? (Activity) host.getObject().getContext() : null;
        if (a == null || a.isFinishing())
            Common.StartActivity(ba, main.getObject());
        if (host != null)
            show(page);
        else
            stack.add(page);
        return "";
    }

    private static void show(B4AClass page) {
        B4XViewWrapper root = roots.get(page);
        boolean created = root == null;
        if (created) {
            root = new B4XViewWrapper();
            root.setObject(new FrameLayout(host.getObject().getContext()));
            host.getObject().addView(root.getObject(), fill());
            roots.put(page, root);
        }
        B4AClass previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        stack.remove(page);
        stack.add(page);
        for (B4XViewWrapper r : roots.values())
            r.setVisible(r == root);
        root.BringToFront();
        ((Activity) host.getObject().getContext()).setTitle(titles.containsKey(page) ? titles.get(page) : "");
        if (created)
            page.getBA().raiseEvent(null, "b4xpage_created", root);
        if (previous != null && previous != page)
            previous.getBA().raiseEvent(null, "b4xpage_disappear");
        if (stack.get(stack.size() - 1) == page)
            page.getBA().raiseEvent(null, "b4xpage_appear");
    }

    public static String _settitle(BA ba, Object page, String title) {
        titles.put((B4AClass) page, title);
        if (host != null && !stack.isEmpty() && stack.get(stack.size() - 1) == page)
            ((Activity) host.getObject().getContext()).setTitle(title);
        return "";
    }

    private static B4AClass top() {
        return stack.get(stack.size() - 1);
    }

    /** Back asks the top page's B4XPage_CloseRequest; a True answer closes it (the main page closes the app). */
    public static boolean _keypress(BA ba, int keyCode) {
        if (keyCode != KeyCodes.KEYCODE_BACK || stack.isEmpty())
            return false;
        final B4AClass page = top();
        Object answer = page.getBA().raiseEvent(null, "b4xpage_closerequest");
        if (answer == null)
            return close(page);
        BA.ResumableSub waiter = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                if ((Boolean) result[0])
                    close(page);
            }
        };
        Common.WaitFor("complete", page.getBA(), waiter, answer);
        return true;
    }

    private static boolean close(B4AClass page) {
        if (page == mainPage) {
            ((Activity) host.getObject().getContext()).finish();
            return true;
        }
        stack.remove(page);
        roots.get(page).setVisible(false);
        show(top());
        return true;
    }

    public static String _pause() {
        paused = true;
        return "";
    }

    /** The activity came back: the top page appears again. */
    public static String _resume() {
        if (paused && !stack.isEmpty()) {
            paused = false;
            top().getBA().raiseEvent(null, "b4xpage_appear");
        }
        return "";
    }

    public static String _permissionresult(String permission, boolean result) {
        if (!stack.isEmpty())
            top().getBA().raiseEvent(null, "b4xpage_permissionresult", permission, result);
        return "";
    }
}
