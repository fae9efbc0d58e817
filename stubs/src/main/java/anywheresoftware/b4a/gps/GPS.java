// Replacement for the B4A runtime's GPS library: GPS, the
// device's GPS receiver. The app only initializes and stops it and never starts it, so no location
// updates are ever asked for and both calls have nothing to do.
package anywheresoftware.b4a.gps;

public class GPS {
    /** Sets the prefix of the events: eventName_locationchanged(LocationWrapper). */
    public void Initialize(String eventName) {
    }

    /** Stops the location updates, if the GPS is running. */
    public void Stop() {
    }
}
