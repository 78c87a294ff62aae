/*
 * Stand-in for Google Maps' RoundCap (the maps SDK cannot run here): a round polyline end.
 */
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
    }

    @Override
    public String toString() {
        return "[RoundCap]";
    }
}
