// Stand-in for the fused location provider's LocationRequest (Google Play services):
// the settings of a request for location updates, read by FusedLocationProviderWrapper.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.location.LocationManager;

public class LocationRequest {
    private long interval;
    private long fastestInterval;
    private float smallestDisplacement;
    private int priority;
    private int numUpdates;
    static final int HIGH_ACCURACY = 100;

    /** Resets the request: an update a minute, high accuracy, no minimum displacement, no limit on the updates. */
    public void Initialize() {
        interval = 60000;
        fastestInterval = interval;
        smallestDisplacement = 0;
        priority = HIGH_ACCURACY;
        numUpdates = Integer.MAX_VALUE;
    }

    /** Milliseconds wanted between updates. */
    public void SetInterval(long milliseconds) {
        interval = milliseconds;
    }

    public long GetInterval() {
        return interval;
    }

    /** The shortest time, in milliseconds, allowed between two updates. */
    public void SetFastestInterval(long milliseconds) {
        fastestInterval = milliseconds;
    }

    long getFastestInterval() {
        return fastestInterval;
    }

    /** Metres the device must move between two updates. */
    public void SetSmallestDisplacement(float metres) {
        smallestDisplacement = metres;
    }

    public float GetSmallestDisplacement() {
        return smallestDisplacement;
    }

    /** 100 = high accuracy, served by the GPS; any other priority is served by the network provider. */
    public void SetPriority(int priority) {
        this.priority = priority;
    }

    String getProvider() {
        return priority == HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /** The updates end after this many fixes. */
    public void SetNumUpdates(int count) {
        numUpdates = count;
    }

    int getNumUpdates() {
        return numUpdates;
    }

    public LocationRequest getObject() {
        return this;
    }
}
