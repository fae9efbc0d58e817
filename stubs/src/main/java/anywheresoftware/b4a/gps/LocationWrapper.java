// Replacement for the B4A runtime's GPS library: LocationWrapper,
// a wrapper over android.location.Location (a position fix, or a point the code builds itself).
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    /** An empty location (0, 0) whose latitude and longitude the caller sets. */
    public void Initialize() {
        setObject(new Location(""));
    }

    public void setLatitude(double latitude) {
        getObject().setLatitude(latitude);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public void setLongitude(double longitude) {
        getObject().setLongitude(longitude);
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** The time of the fix, in milliseconds since 1970. */
    public long getTime() {
        return getObject().getTime();
    }

    /** The radius of the fix's accuracy, in metres. */
    public float getAccuracy() {
        return getObject().getAccuracy();
    }

    /** The speed, in metres per second. */
    public float getSpeed() {
        return getObject().getSpeed();
    }

    /** The distance in metres to the other location. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}
