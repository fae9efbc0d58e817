// Stand-in for the Google Maps info-window click listener (Google Play services): a handler for the
// stand-in map (MapFragmentWrapper.MapView) that raises eventName_click(MarkerWrapper) on a BA.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

public class OnInfoWindowClickListener extends AbsObjectWrapper<MapFragmentWrapper.InfoWindowClickHandler> {
    /** A click on a marker's info window raises eventName_click(MarkerWrapper) on ba. */
    public void Initialize(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_click";
        setObject(new MapFragmentWrapper.InfoWindowClickHandler() {
            public void onInfoWindowClick(MapFragmentWrapper.Marker marker) {
                MapFragmentWrapper.MarkerWrapper w = new MapFragmentWrapper.MarkerWrapper();
                w.setObject(marker);
                ba.raiseEvent(this, event, w);
            }
        });
    }
}
