/*
 * Starts the app through the shared harness, prints the screen's title and every visible non-empty
 * text, then saves a screenshot. printTexts walks the view tree depth-first, starting at the
 * window's decor view.
 */
package pelnevex.keymon.lat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): starts stubs/server and the app under Robolectric, prints the
 * texts of the visible screen and writes a picture of it to target/screen.png.
 */
public class StartApp extends AppHarness {
    @Test
    public void start() throws Exception {
        main activity = startApp();
        View decor = activity.getWindow().getDecorView();
        System.out.println("---- screen: " + activity.getTitle());
        printTexts(decor);
        screenshot(activity, "target/screen.png");
        System.out.println("---- picture: target/screen.png");
    }

    private static void printTexts(View v) {
        // A view that is not shown cannot have shown children, so returning here skips its whole
        // subtree.
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
