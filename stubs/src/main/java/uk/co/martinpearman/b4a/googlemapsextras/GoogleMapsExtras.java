// Stand-in for the Google Maps extras library (Google Play services): sets the info-window click handler
// of the stand-in map (MapFragmentWrapper.MapView).
package uk.co.martinpearman.b4a.googlemapsextras;

import anywheresoftware.b4a.objects.MapFragmentWrapper;

/**
 * Casts both arguments, making the listener the map's info-window click handler.
 */
public class GoogleMapsExtras {
    /** googleMap: a GoogleMapWrapper's object; listener: an OnInfoWindowClickListener's object. It replaces the previous one. */
    public void SetOnInfoWindowClickListener(Object googleMap, Object listener) {
        ((MapFragmentWrapper.MapView) googleMap).setInfoWindowClickHandler((MapFragmentWrapper.InfoWindowClickHandler) listener);
    }
}
