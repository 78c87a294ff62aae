/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (the maps SDK cannot run here): makes the
 * BitmapDescriptor of a marker icon from a Bitmap or from a drawable resource.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works before any map has been made, whereas the real factory throws until the Maps SDK is
 * initialized.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
