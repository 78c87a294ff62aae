/*
 * Stand-in for Google Maps' GoogleMap (the maps SDK cannot run here). It keeps in memory what the
 * app puts on the map (markers, lines, areas in MapContents), the camera, the UI settings, the
 * my-location flag, the style and the listeners, and draws them plainly on the view of its
 * SupportMapFragment or MapView. Camera moves jump to their end (no animation) and then report
 * camera idle; the map counts as loaded right after it is handed out. A tap on the view works as
 * on a device: on an open info window it goes to the info-window listener, on a marker to the
 * marker listener (when that does not consume it, the marker's info window opens and the camera
 * centres on it), elsewhere to the map-click listener. Callbacks run on the main thread.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapContents;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

public final class GoogleMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapContents contents = new MapContents(this::redraw);
    private final UiSettings uiSettings = new UiSettings();
    private MapSurfaceView view;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), CameraUpdateFactory.MIN_ZOOM);
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    public interface OnMarkerClickListener {
        /** True consumes the click; false lets the map open the info window and centre on it. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    GoogleMap(MapSurfaceView view) {
        attach(view);
    }

    /** Shows this map on a (new) view of its fragment or MapView. */
    void attach(MapSurfaceView view) {
        this.view = view;
        view.setMap(this);
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        return contents.addMarker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return contents.addPolyline(options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return contents.addPolygon(options);
    }

    /** Removes every marker, line and area. */
    public void clear() {
        contents.clear();
    }

    /** Stand-in only: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return contents.getMarkers();
    }

    /** Stand-in only: the lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return contents.getPolylines();
    }

    /** Stand-in only: the areas on the map, oldest first. */
    public List<Polygon> getPolygons() {
        return contents.getPolygons();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, width(), height(), density());
        redraw();
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** Ends where moveCamera would, at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag, with no permission check and no location dot drawn; the real SDK
        // throws SecurityException when no location permission has been granted.
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Stores the style; false (as in the real SDK) when its JSON is not a style array. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.mapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            // Only checks that the JSON parses as an array; the entries are not checked, and the
            // plain view draws no style at all.
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    /** The plain map has nothing to load: the callback runs on the main thread right away. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    public void snapshot(SnapshotReadyCallback callback) {
        snapshot(callback, null);
    }

    /** Hands the callback (on the main thread) a picture of the map view, in bitmap if it fits. */
    public void snapshot(SnapshotReadyCallback callback, Bitmap bitmap) {
        int width = Math.max(1, width());
        int height = Math.max(1, height());
        Bitmap picture = bitmap != null && bitmap.isMutable() && bitmap.getWidth() == width
                && bitmap.getHeight() == height
                ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        if (view != null) {
            view.draw(canvas);
        } else {
            draw(canvas);
        }
        mainHandler.post(() -> callback.onSnapshotReady(picture));
    }

    /** Draws the contents; called by the map view. */
    void draw(Canvas canvas) {
        if (view != null) {
            contents.draw(canvas, view.getContext(), getProjection());
        }
    }

    /** A tap at view pixel (x, y); called by the map view. */
    void onTap(float x, float y) {
        if (view == null) {
            return;
        }
        Projection projection = getProjection();
        Marker window = contents.infoWindowAt(x, y, view.getContext(), projection);
        if (window != null) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(window);
            }
            return;
        }
        Marker marker = contents.markerAt(x, y, view.getContext(), projection);
        if (marker != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
            return;
        }
        contents.hideInfoWindows();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    private int width() {
        return view != null ? view.getWidth() : 0;
    }

    private int height() {
        return view != null ? view.getHeight() : 0;
    }

    private float density() {
        return view != null ? view.getResources().getDisplayMetrics().density : 1.0f;
    }
}
