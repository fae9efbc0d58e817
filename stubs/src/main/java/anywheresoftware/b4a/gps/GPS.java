// Replacement for the B4A runtime's GPS library (outside code that no registry serves): GPS, the
// device's GPS receiver reached through android.location.LocationManager. The app only initializes
// and stops it (it never starts it, so no listener is ever registered).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    /** The listener registered with the LocationManager while the GPS runs, else null. */
    private LocationListener listener;

    /** Sets the prefix of the events: eventName_locationchanged(LocationWrapper). */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Stops the location updates, if the GPS is running. */
    public void Stop() {
        if (listener == null)
            return;
        LocationManager lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(listener);
        listener = null;
    }
}
