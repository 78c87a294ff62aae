/*
 * Stand-in for Google Maps' Projection (the maps SDK cannot run here): converts between map
 * coordinates and pixels of the plain map view, using the Web Mercator projection (a world 256 dp
 * wide at zoom 0) centred on the camera target. Tilt and bearing are not drawn.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        double world = worldSize(camera.zoom, density);
        double x = (worldX(location) - worldX(camera.target)) * world + width / 2.0;
        double y = (worldY(location) - worldY(camera.target)) * world + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom, density);
        double x = worldX(camera.target) + (point.x - width / 2.0) / world;
        double y = worldY(camera.target) + (point.y - height / 2.0) / world;
        return new LatLng(latitudeOf(y), x * 360.0 - 180.0);
    }

    /** Width of the whole world in pixels at the zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Longitude as a fraction of the world width, 0 at -180. */
    static double worldX(LatLng location) {
        return (location.longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world height, 0 at the top. */
    static double worldY(LatLng location) {
        double sin = Math.sin(Math.toRadians(location.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double worldY) {
        double n = Math.PI - 2.0 * Math.PI * worldY;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
