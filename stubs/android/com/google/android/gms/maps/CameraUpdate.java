/*
 * Stand-in for Google Maps' CameraUpdate (the maps SDK cannot run here): a camera move made by
 * CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera to the current camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
