/*
 * Stand-in for Google Maps' Polyline (the maps SDK cannot run here): one line of a GoogleMap, kept
 * in memory. Its getters read back what addPolyline and the setters stored; a change redraws the
 * plain map view, and remove() takes it off the map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final MapContents owner;
    private final String id;
    private List<LatLng> points;
    private int color;
    private float width;
    private float zIndex;
    private boolean visible;
    /**
     * Both caps are final here, so there is no setStartCap or setEndCap as in Google Maps'
     * Polyline, and they stay null when the options never set them.
     */
    private final Cap startCap;
    private final Cap endCap;
    private Object tag;

    Polyline(MapContents owner, String id, PolylineOptions options) {
        this.owner = owner;
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.startCap = options.getStartCap();
        this.endCap = options.getEndCap();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.remove(this);
    }

    /** A copy, as the real class returns. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        owner.changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        owner.changed();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        owner.changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.changed();
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Polyline && id.equals(((Polyline) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
