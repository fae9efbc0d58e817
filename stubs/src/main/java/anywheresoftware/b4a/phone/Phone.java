// Replacement for the B4A runtime's Phone library: facts
// about the device (model, settings, Android version) and the partial wake lock, over the real
// Android classes.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
    public String getModel() {
        return Build.MODEL;
    }

    /** A value of Settings.Secure (e.g. "android_id"); "" when the setting has no value. */
    public String GetSettings(String name) {
        String value = Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
        return value == null ? "" : value;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Keeps the CPU running (a partial wake lock) while the screen is off. */
    public static class PhoneWakeState {
        private PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null) {
                PowerManager pm = (PowerManager) ba.context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
            }
            if (!partial.isHeld())
                partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
        }
    }

    /** The phone's identifiers; the app only creates it. */
    public static class PhoneId {
    }

    /** The log reader; the app only creates it. */
    public static class LogCat {
    }
}
