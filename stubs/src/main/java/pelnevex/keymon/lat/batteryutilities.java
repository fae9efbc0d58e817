// Replacement for the B4X class module batteryutilities (a library compiled into the app): the
// battery's state, read from the sticky ACTION_BATTERY_CHANGED broadcast.
package pelnevex.keymon.lat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

public class batteryutilities extends B4AClass.ImplB4AClass {
    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /**
     * 11 values: [0] level in percent, [1] level, [2] scale, [3] health (BatteryManager.BATTERY_HEALTH_*),
     * [4] status (BATTERY_STATUS_*), [5] plugged (BATTERY_PLUGGED_*, 0 on battery), [6] voltage in mV,
     * [7] temperature in tenths of a degree C, [8] battery present (1/0), [9] charging or full (1/0),
     * [10] battery low (1/0). -1 where the system gives no value (all -1 without a battery broadcast).
     */
    public int[] _getbatteryinformation() {
        int[] info = new int[11];
        Arrays.fill(info, -1);
        Intent i = ba.context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (i == null)
            return info;
        int level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (level >= 0 && scale > 0)
            info[0] = level * 100 / scale;
        info[1] = level;
        info[2] = scale;
        info[3] = i.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        info[4] = status;
        info[5] = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        info[6] = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        info[7] = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (i.hasExtra(BatteryManager.EXTRA_PRESENT))
            info[8] = i.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) ? 1 : 0;
        if (status >= 0)
            info[9] = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
        if (i.hasExtra(BatteryManager.EXTRA_BATTERY_LOW))
            info[10] = i.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ? 1 : 0;
        return info;
    }
}
