// Replacement for the B4A runtime's Application keywords:
// facts about the installed app, read from the package manager.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/**
 * B4A's Application also has LabelName, PackageName and VersionCode. Only VersionName exists here.
 */
public class B4AApplication {
    public static String getVersionName() {
        Context c = BA.applicationContext;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
