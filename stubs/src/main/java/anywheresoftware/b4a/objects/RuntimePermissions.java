// Replacement for the B4A runtime's RuntimePermissions:
// checks and requests dangerous permissions; the answer arrives as the event
// activity_permissionresult(permission, granted) on the activity's (root) BA.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import anywheresoftware.b4a.BA;

import java.io.File;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A granted permission answers at once (after the current code returns); otherwise the activity
     * asks the user and its onRequestPermissionsResult raises the event. Without an activity to ask
     * on, the answer is "not granted".
     */
    public void CheckAndRequest(BA ba, final String permission) {
        final BA root = ba.getRootBA();
        Activity activity = ba.getActivity();
        final boolean granted = Check(permission);
        if (granted || activity == null) {
            BA.handler.post(new Runnable() {
                public void run() {
                    root.raiseEvent(null, "activity_permissionresult", permission, granted);
                }
            });
        } else {
            activity.requestPermissions(new String[] {permission}, 1);
        }
    }

    /** The app's own directory on the external storage (no permission needed), plus subDir; created. */
    public String GetSafeDirDefaultExternal(String subDir) {
        File dir = new File(BA.applicationContext.getExternalFilesDir(null), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
