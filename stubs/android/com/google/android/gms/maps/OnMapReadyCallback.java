/*
 * Stand-in for Google Maps' OnMapReadyCallback (the maps SDK cannot run here): receives the
 * GoogleMap from SupportMapFragment.getMapAsync or MapView.getMapAsync, on the main thread.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
