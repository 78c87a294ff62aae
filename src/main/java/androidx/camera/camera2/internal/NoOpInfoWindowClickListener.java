/*
 * Supplies a Google Maps info-window click listener whose handler is empty, so taps on a marker's
 * info window trigger nothing; the int passed in is only stored.
 */
package androidx.camera.camera2.internal;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Ignores a click on a marker's info window; {@link #q} is not read.
 * */
public final class NoOpInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

   /**
    * Branches that serve only one behaviour ignore this value.
    */
   public final int q;

   public NoOpInfoWindowClickListener(int i) {
      this.q = i;
   }

   @Override
   public void onInfoWindowClick(Marker marker) {
      // Does nothing.
   }
}
