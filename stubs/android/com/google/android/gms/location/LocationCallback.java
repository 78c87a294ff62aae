/*
 * Stand-in for Play Services' LocationCallback (fused location cannot run here): receives the
 * updates FusedLocationProviderClient.requestLocationUpdates forwards from LocationManager.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}
