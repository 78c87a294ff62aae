/*
 * Keeps the listener passed to the constructor in a final field typed as
 * MapWrapper.OnMarkerDragListener.
 */
package maps.wrapper;

import androidx.camera.core.impl.k1_2;

public final class InfoWindowClickStub extends i5.f {
    public final MapWrapper.OnMarkerDragListener callback;

    public InfoWindowClickStub(k1_2 listener) {
        super();
        this.callback = listener;
    }
}
