/*
 * Stand-in for Google Maps' CameraUpdateFactory (the maps SDK cannot run here): makes camera moves
 * to a point, a point and zoom, a whole camera position, or bounds fitted into the map view.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private CameraUpdateFactory() {
    }

    /** Keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom),
                        cameraPosition.tilt, cameraPosition.bearing));
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit inside the view less padding
     * on each side; tilt and bearing become 0. While the view has no size yet, only the centre
     * changes.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            double south = Projection.worldY(bounds.southwest);
            double north = Projection.worldY(bounds.northeast);
            double west = Projection.worldX(bounds.southwest);
            double east = Projection.worldX(bounds.northeast);
            LatLng center = new LatLng(Projection.latitudeOf((south + north) / 2.0),
                    (west + east) / 2.0 * 360.0 - 180.0);
            int usableWidth = width - 2 * padding;
            int usableHeight = height - 2 * padding;
            // A view with no size, or padding that leaves no room, only moves the centre here,
            // where the real SDK throws IllegalStateException for such a bounds update.
            if (usableWidth <= 0 || usableHeight <= 0) {
                return new CameraPosition(center, current.zoom, 0.0f, 0.0f);
            }
            double base = Projection.worldSize(0.0f, density);
            double spanX = Math.max(east - west, 1e-12) * base;
            double spanY = Math.max(south - north, 1e-12) * base;
            double scale = Math.min(usableWidth / spanX, usableHeight / spanY);
            float zoom = clampZoom((float) (Math.log(scale) / Math.log(2.0)));
            return new CameraPosition(center, zoom, 0.0f, 0.0f);
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
