/*
 * Stand-in for Google Maps' BitmapDescriptor (the maps SDK cannot run here): the image of a marker,
 * either a Bitmap or a drawable resource id that is turned into a Bitmap when the map draws it.
 * Made only by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private Bitmap resolved;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image to draw; a resource is loaded (once) with the map view's context. */
    Bitmap resolve(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (resolved == null && context != null) {
            Drawable drawable = ContextCompat.getDrawable(context, resourceId);
            if (drawable != null) {
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(image));
                resolved = image;
            }
        }
        return resolved;
    }
}
