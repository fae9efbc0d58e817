// Replacement for the B4X class module manageexternalstorage (a library compiled into the app): the
// "all files access" permission of Android 11 and later, asked for through the system settings screen.
package pelnevex.keymon.lat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class manageexternalstorage extends B4AClass.ImplB4AClass {
    private String eventName;

    /** The event eventName_storageavailable (no arguments) goes to ba. */
    public String _initialize(BA ba, Object target, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    /** Whether the app may manage all files on the primary external storage (always so before Android 11). */
    @SuppressWarnings("deprecation")
    public boolean _haspermission() {
        return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    /**
     * Opens the settings screen where the user allows the app to manage all files; when the user
     * comes back with the access granted, eventName_storageavailable is raised.
     */
    public String _getpermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + BA.applicationContext.getPackageName()));
        ba.startActivityForResult(new BA.IOnActivityResult() {
            public void ResultArrived(int resultCode, Intent data) {
                if (_haspermission())
                    ba.raiseEvent(manageexternalstorage.this, eventName + "_storageavailable");
            }
        }, intent);
        return "";
    }
}
