// Stand-in for the Google Maps view (Google Play services): a plain map view that keeps its markers and
// camera, draws the markers around the camera centre on a light background, shows a marker's info
// window on a tap and reports a tap on that window to the info-window click handler.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;

/** The frame of the layout that holds the map; the layout loader binds it. */
public class MapFragmentWrapper extends ViewWrapper<FrameLayout> {

    /** Adds the map view to the frame, then raises eventName_ready on ba once the loading code has returned. */
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        FrameLayout frame = getObject();
        frame.addView(new MapView(frame.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(MapFragmentWrapper.this, eventName + "_ready");
            }
        });
    }

    /** The stand-in needs no Play services, so it is always available. */
    public boolean IsGooglePlayServicesAvailable(BA ba) {
        return true;
    }

    /** The map of this frame; not initialized while the frame holds none. */
    public GoogleMapWrapper GetMap() {
        GoogleMapWrapper g = new GoogleMapWrapper();
        FrameLayout frame = getObject();
        for (int i = 0; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i) instanceof MapView)
                g.setObject((MapView) frame.getChildAt(i));
        return g;
    }

    /** Receives the marker whose info window was tapped. */
    public interface InfoWindowClickHandler {
        void onInfoWindowClick(Marker marker);
    }

    /** A marker: a position, a title and snippet, and an icon or (without one) a hue in degrees. */
    public static class Marker {
        private final MapView map;
        private final double latitude;
        private final double longitude;
        private final String title;
        private final Bitmap icon;
        private final float hue;
        private String snippet = "";

        Marker(MapView map, double latitude, double longitude, String title, Bitmap icon, float hue) {
            this.map = map;
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
            this.icon = icon;
            this.hue = hue;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getTitle() {
            return title;
        }

        /** The icon drawn for the marker, or null for a marker drawn in its hue. */
        public Bitmap getIcon() {
            return icon;
        }

        void setSnippet(String snippet) {
            this.snippet = snippet;
            map.invalidate();
        }
    }

    /** Where the camera looks: its centre and zoom level (the zoom doubles the scale per level). */
    public static class CameraPosition {
        final double latitude;
        final double longitude;
        final float zoom;

        CameraPosition(double latitude, double longitude, float zoom) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
        }
    }

    /** The map's UI settings; the map toolbar shows while a marker's info window is open. */
    public static class UiSettings {
        private final MapView map;
        private boolean mapToolbarEnabled = true;

        UiSettings(MapView map) {
            this.map = map;
        }

        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbarEnabled = enabled;
            map.invalidate();
        }
    }

    /**
     * The map view. Positions are projected around the camera centre: x grows with the longitude at
     * 256 * 2^zoom dp per 360 degrees, y with the latitude at the same scale divided by the cosine of
     * the centre's latitude. Marker icons stand on their point; a marker without an icon is a circle
     * in its hue's colour.
     */
    public static class MapView extends View {
        private final ArrayList<Marker> markers = new ArrayList<Marker>();
        private final UiSettings uiSettings = new UiSettings(this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private double cameraLatitude;
        private double cameraLongitude;
        private float zoom = 2;
        private boolean myLocationEnabled;
        private Marker shown;
        private InfoWindowClickHandler infoWindowClickHandler;

        public MapView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
        }

        /** The markers on the map, in the order they were added (a live, read-only view). */
        public java.util.List<Marker> getMarkers() {
            return Collections.unmodifiableList(markers);
        }

        /** Does what a tap on the marker's info window does: opens it and reports the click. */
        public void clickInfoWindow(Marker marker) {
            if (!markers.contains(marker))
                throw new IllegalArgumentException("The marker is not on this map.");
            shown = marker;
            invalidate();
            if (infoWindowClickHandler != null)
                infoWindowClickHandler.onInfoWindowClick(marker);
        }

        Marker addMarker(double latitude, double longitude, String title, Bitmap icon, float hue) {
            Marker m = new Marker(this, latitude, longitude, title, icon, hue);
            markers.add(m);
            invalidate();
            return m;
        }

        void clear() {
            markers.clear();
            shown = null;
            invalidate();
        }

        void moveCamera(CameraPosition p) {
            cameraLatitude = p.latitude;
            cameraLongitude = p.longitude;
            zoom = p.zoom;
            invalidate();
        }

        void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
            invalidate();
        }

        /** Sets who receives the info-window clicks (GoogleMapsExtras.SetOnInfoWindowClickListener). */
        public void setInfoWindowClickHandler(InfoWindowClickHandler handler) {
            infoWindowClickHandler = handler;
        }

        private double scale() {
            return 256 * density * Math.pow(2, zoom) / 360;
        }

        private float x(double longitude) {
            // Longitudes never wrap here. A marker at 179 degrees with the camera at -179 is drawn
            // 358 degrees' width to the right, where Google Maps, whose world repeats sideways,
            // draws it 2 degrees to the left.
            return (float) (getWidth() / 2.0 + (longitude - cameraLongitude) * scale());
        }

        private float y(double latitude) {
            // Every point is stretched by the camera latitude's cosine, where Google's Mercator
            // projection stretches each point by its own latitude, so positions drift from
            // Google's the farther north or south they lie from the centre.
            return (float) (getHeight() / 2.0 - (latitude - cameraLatitude) * scale() / Math.cos(Math.toRadians(cameraLatitude)));
        }

        /** The area the marker covers on the view. */
        private RectF bounds(Marker m) {
            float x = x(m.longitude), y = y(m.latitude);
            if (m.icon != null)
                return new RectF(x - m.icon.getWidth() / 2f, y - m.icon.getHeight(), x + m.icon.getWidth() / 2f, y);
            float r = 10 * density;
            return new RectF(x - r, y - r, x + r, y + r);
        }

        private void setText(boolean bold, float sp) {
            paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setTextSize(sp * density);
        }

        /** The area of the marker's info window: a box above the marker with its title and snippet. */
        private RectF infoWindowBounds(Marker m) {
            RectF b = bounds(m);
            setText(true, 14);
            float w = paint.measureText(m.title);
            setText(false, 12);
            w = Math.max(w, paint.measureText(m.snippet)) + 16 * density;
            float h = (m.snippet.length() > 0 ? 44 : 28) * density;
            float cx = b.centerX();
            return new RectF(cx - w / 2, b.top - 4 * density - h, cx + w / 2, b.top - 4 * density);
        }

        private Location myLocation() {
            try {
                LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                // Reads the last GPS fix on each draw and asks for no new fixes, unlike Google
                // Maps' my-location layer, which follows the device and also shows a my-location
                // button.
                return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                return null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFEDEAE2);
            paint.setStyle(Paint.Style.FILL);
            for (Marker m : markers) {
                RectF b = bounds(m);
                if (m.icon != null) {
                    canvas.drawBitmap(m.icon, b.left, b.top, null);
                } else {
                    // A marker without an icon is a round dot in this stub, while Google Maps
                    // draws its default pin shape tinted to the hue.
                    paint.setColor(Color.HSVToColor(new float[] {m.hue, 1, 1}));
                    canvas.drawCircle(b.centerX(), b.centerY(), b.width() / 2, paint);
                    paint.setColor(0xFF333333);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(density);
                    canvas.drawCircle(b.centerX(), b.centerY(), b.width() / 2, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
            Location me = myLocationEnabled ? myLocation() : null;
            if (me != null) {
                paint.setColor(0xFF4285F4);
                canvas.drawCircle(x(me.getLongitude()), y(me.getLatitude()), 7 * density, paint);
            }
            if (shown != null) {
                RectF w = infoWindowBounds(shown);
                box(canvas, w);
                paint.setColor(0xFF202020);
                setText(true, 14);
                canvas.drawText(shown.title, w.left + 8 * density, w.top + 20 * density, paint);
                setText(false, 12);
                canvas.drawText(shown.snippet, w.left + 8 * density, w.top + 36 * density, paint);
                if (uiSettings.mapToolbarEnabled) {
                    RectF t = new RectF(getWidth() - 64 * density, getHeight() - 40 * density, getWidth() - 8 * density, getHeight() - 8 * density);
                    box(canvas, t);
                    paint.setColor(0xFF4285F4);
                    canvas.drawText("Maps", t.left + 10 * density, t.top + 21 * density, paint);
                }
            }
        }

        /** A white box with a grey edge. */
        private void box(Canvas canvas, RectF r) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(r, paint);
            paint.setColor(0xFF9E9E9E);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        /** A tap on the open info window clicks it; a tap on a marker opens its window; elsewhere closes it. */
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN)
                return true;
            // Drags, pinches and flings move nothing, unlike Google Maps, whose gestures pan and
            // zoom the camera; the lift that ends a drag still counts as a tap where the finger
            // leaves the screen.
            if (e.getAction() != MotionEvent.ACTION_UP)
                return false;
            if (shown != null && infoWindowBounds(shown).contains(e.getX(), e.getY())) {
                clickInfoWindow(shown);
                return true;
            }
            Marker hit = null;
            for (Marker m : markers)
                if (bounds(m).contains(e.getX(), e.getY()))
                    hit = m;
            // A marker tap only opens or closes the info window here, unlike Google Maps, whose
            // default marker tap also moves the camera to the marker.
            shown = hit;
            invalidate();
            return true;
        }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<MapView> {
        /** Shows the device's last GPS fix as a blue dot. */
        public void setMyLocationEnabled(boolean enabled) {
            getObject().setMyLocationEnabled(enabled);
        }

        public UiSettingsWrapper GetUiSettings() {
            UiSettingsWrapper u = new UiSettingsWrapper();
            u.setObject(getObject().uiSettings);
            return u;
        }

        /** Adds a marker drawn with the icon. */
        public MarkerWrapper AddMarker3(double latitude, double longitude, String title, Bitmap icon) {
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(getObject().addMarker(latitude, longitude, title, icon, 0));
            return w;
        }

        /** Adds a marker drawn as a circle of the hue (0 red, 120 green, 240 blue). */
        public MarkerWrapper AddMarker2(double latitude, double longitude, String title, float hue) {
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(getObject().addMarker(latitude, longitude, title, null, hue));
            return w;
        }

        /** Removes every marker. */
        public void Clear() {
            getObject().clear();
        }

        /** Moves the camera to the position (a CameraPositionWrapper's object), at once. */
        public void AnimateCamera(Object cameraPosition) {
            // Google Maps animates this move; this stub jumps to the new position at once.
            getObject().moveCamera((CameraPosition) cameraPosition);
        }
    }

    public static class UiSettingsWrapper extends AbsObjectWrapper<UiSettings> {
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public void setSnippet(String snippet) {
            getObject().setSnippet(snippet);
        }

        public String getTitle() {
            return getObject().getTitle();
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double latitude, double longitude, float zoom) {
            setObject(new CameraPosition(latitude, longitude, zoom));
        }
    }
}
