/*
 * Stand-in for Play Services' LocationServices (fused location cannot run here): hands out a
 * FusedLocationProviderClient that answers from Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
