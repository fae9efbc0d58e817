// Stand-in for the fused location provider (Google Play services): a plain provider
// over android.location.LocationManager, which Robolectric's ShadowLocationManager can feed with
// fixes (simulateLocation). It connects at once; each fix raises eventName_locationchanged.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private boolean connected;
    private LocationListener listener;

    /** Events go to ba: eventName_connectionsuccess and eventName_locationchanged(LocationWrapper). */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** Connects at once; eventName_connectionsuccess follows on the main thread. */
    public void Connect() {
        connected = true;
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connectionsuccess", false, null);
    }

    public boolean IsConnected() {
        return connected;
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last fix of the GPS; the wrapper is not initialized when there is none. */
    public LocationWrapper GetLastKnownLocation() {
        LocationWrapper w = new LocationWrapper();
        w.setObject(manager().getLastKnownLocation(LocationManager.GPS_PROVIDER));
        return w;
    }

    /**
     * Asks for fixes as the LocationRequest says: not more often than its fastest interval, only
     * after its smallest displacement, and no more than its number of updates. A new request
     * replaces the previous one, as the provider does for the same listener.
     */
    public void RequestLocationUpdates(Object request) {
        RemoveLocationUpdates();
        final LocationRequest r = (LocationRequest) request;
        listener = new LocationListener() {
            private int count;

            public void onLocationChanged(Location location) {
                if (listener != this)
                    return; // a fix that was already queued when the updates ended
                if (++count >= r.getNumUpdates())
                    RemoveLocationUpdates();
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", w);
            }
        };
        manager().requestLocationUpdates(r.getProvider(), r.getFastestInterval(), r.GetSmallestDisplacement(), listener, Looper.getMainLooper());
    }

    /** Ends the request made with RequestLocationUpdates. */
    public void RemoveLocationUpdates() {
        if (listener != null)
            manager().removeUpdates(listener);
        listener = null;
    }
}
