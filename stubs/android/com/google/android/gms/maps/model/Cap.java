/*
 * Stand-in for Google Maps' Cap (the maps SDK cannot run here): the shape drawn at one end of a
 * polyline. The plain renderer draws RoundCap ends round and every other cap square (butt).
 */
package com.google.android.gms.maps.model;

public class Cap {
    protected Cap() {
    }
}
