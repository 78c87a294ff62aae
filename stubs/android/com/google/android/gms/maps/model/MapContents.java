/*
 * Part of the Google Maps stand-in (the maps SDK cannot run here); not a class of the real SDK.
 * Holds in memory what a GoogleMap shows: its markers, lines and areas in the order they were
 * added, and the marker whose info window is open. GoogleMap delegates to it; the plain map view
 * asks it to draw itself (flat: shapes by zIndex, then markers by zIndex, then the open info
 * window) and to find the marker or info window under a tap.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MapContents {
    private static final int DEFAULT_MARKER_COLOR = 0xffea4335;

    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private Marker infoWindowMarker;
    private int nextMarkerId;
    private int nextPolylineId;
    private int nextPolygonId;

    /** onChange runs after every change, to redraw the map view. */
    public MapContents(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, "pl" + nextPolylineId++, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, "pg" + nextPolygonId++, options);
        polygons.add(polygon);
        changed();
        return polygon;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        infoWindowMarker = null;
        changed();
    }

    /** The markers on the map, oldest first (a copy). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The lines on the map, oldest first (a copy). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** The areas on the map, oldest first (a copy). */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    void remove(Object item) {
        if (item == infoWindowMarker) {
            infoWindowMarker = null;
        }
        if (markers.remove(item) | polylines.remove(item) | polygons.remove(item)) {
            changed();
        }
    }

    void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** The real SDK shows an info window only for a visible marker with a title. */
    void showInfoWindow(Marker marker) {
        if (markers.contains(marker) && marker.isVisible() && marker.getTitle() != null) {
            infoWindowMarker = marker;
            changed();
        }
    }

    void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            changed();
        }
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    /** Closes any open info window. */
    public void hideInfoWindows() {
        if (infoWindowMarker != null) {
            infoWindowMarker = null;
            changed();
        }
    }

    /** Draws every visible shape and marker at the places the projection gives. */
    public void draw(Canvas canvas, Context context, Projection projection) {
        float density = context.getResources().getDisplayMetrics().density;
        List<Object> shapes = new ArrayList<>();
        shapes.addAll(polygons);
        shapes.addAll(polylines);
        shapes.sort(Comparator.comparingDouble(MapContents::shapeZIndex));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object shape : shapes) {
            if (shape instanceof Polygon) {
                drawPolygon(canvas, (Polygon) shape, projection, paint);
            } else {
                drawPolyline(canvas, (Polyline) shape, projection, paint);
            }
        }
        for (Marker marker : markersByZIndex()) {
            if (!marker.isVisible()) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.icon != null ? marker.icon.resolve(context) : null;
            paint.reset();
            paint.setAntiAlias(true);
            if (icon != null) {
                canvas.drawBitmap(icon, point.x - marker.anchorU * icon.getWidth(),
                        point.y - marker.anchorV * icon.getHeight(), paint);
            } else {
                RectF bounds = markerBounds(marker, point, context, density);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(DEFAULT_MARKER_COLOR);
                canvas.drawOval(bounds, paint);
            }
        }
        Marker open = infoWindowMarker;
        if (open != null && open.isVisible()) {
            RectF window = infoWindowBounds(open, projection, context, density);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(window, paint);
            paint.setColor(0xff202124);
            paint.setTextSize(14 * density);
            float padding = 8 * density;
            canvas.drawText(open.getTitle(), window.left + padding,
                    window.top + padding - paint.ascent(), paint);
            if (open.getSnippet() != null) {
                canvas.drawText(open.getSnippet(), window.left + padding,
                        window.top + padding - paint.ascent() + paint.getFontSpacing(), paint);
            }
        }
    }

    /** The topmost visible marker whose image covers the point, or null. */
    public Marker markerAt(float x, float y, Context context, Projection projection) {
        float density = context.getResources().getDisplayMetrics().density;
        List<Marker> ordered = markersByZIndex();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (marker.isVisible() && markerBounds(marker,
                    projection.toScreenLocation(marker.getPosition()), context, density).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    /** The marker whose open info window covers the point, or null. */
    public Marker infoWindowAt(float x, float y, Context context, Projection projection) {
        Marker open = infoWindowMarker;
        float density = context.getResources().getDisplayMetrics().density;
        if (open != null && open.isVisible()
                && infoWindowBounds(open, projection, context, density).contains(x, y)) {
            return open;
        }
        return null;
    }

    private List<Marker> markersByZIndex() {
        List<Marker> ordered = new ArrayList<>(markers);
        ordered.sort(Comparator.comparingDouble(Marker::getZIndex));
        return ordered;
    }

    private static double shapeZIndex(Object shape) {
        return shape instanceof Polygon ? ((Polygon) shape).getZIndex() : ((Polyline) shape).getZIndex();
    }

    private static RectF markerBounds(Marker marker, Point point, Context context, float density) {
        Bitmap icon = marker.icon != null ? marker.icon.resolve(context) : null;
        // Without an icon a marker is a 16 dp circle rather than the real SDK's default pin, so
        // its tap area is that circle's square.
        float width = icon != null ? icon.getWidth() : 16 * density;
        float height = icon != null ? icon.getHeight() : 16 * density;
        float left = point.x - marker.anchorU * width;
        float top = point.y - marker.anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    private static RectF infoWindowBounds(Marker marker, Projection projection, Context context,
            float density) {
        RectF anchor = markerBounds(marker, projection.toScreenLocation(marker.getPosition()),
                context, density);
        Paint paint = new Paint();
        paint.setTextSize(14 * density);
        float padding = 8 * density;
        float textWidth = paint.measureText(marker.getTitle());
        int lines = 1;
        if (marker.getSnippet() != null) {
            textWidth = Math.max(textWidth, paint.measureText(marker.getSnippet()));
            lines = 2;
        }
        float width = textWidth + 2 * padding;
        float height = lines * paint.getFontSpacing() + 2 * padding;
        float left = anchor.centerX() - width / 2;
        return new RectF(left, anchor.top - height, left + width, anchor.top);
    }

    private static void drawPolyline(Canvas canvas, Polyline line, Projection projection, Paint paint) {
        List<LatLng> points = line.getPoints();
        if (!line.isVisible() || points.isEmpty()) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(line.getColor());
        paint.setStrokeWidth(line.getWidth());
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Either end being a RoundCap rounds both ends, where the real SDK draws the start and end
        // caps separately.
        boolean round = line.getStartCap() instanceof RoundCap || line.getEndCap() instanceof RoundCap;
        paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        canvas.drawPath(path(points, projection, false), paint);
    }

    private static void drawPolygon(Canvas canvas, Polygon polygon, Projection projection, Paint paint) {
        List<LatLng> points = polygon.getPoints();
        if (!polygon.isVisible() || points.isEmpty()) {
            return;
        }
        Path path = path(points, projection, true);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(polygon.getStrokeColor());
        paint.setStrokeWidth(polygon.getStrokeWidth());
        canvas.drawPath(path, paint);
    }

    private static Path path(List<LatLng> points, Projection projection, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }
}
