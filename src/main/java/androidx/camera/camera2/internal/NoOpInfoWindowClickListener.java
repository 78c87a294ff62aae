package androidx.camera.camera2.internal;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Merged lambda implementation without captured state; {@link #q} selects the behaviour.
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
