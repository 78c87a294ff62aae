/*
 * Wraps a map delegate so that callers use plain method calls. Every delegate call that can throw
 * RemoteException rethrows it as the unchecked RuntimeRemoteException. Callers therefore never
 * handle checked exceptions, but a failed remote call still ends the calling method. Listener
 * setters wrap the app's listener in a stub object before registering it. Camera moves unwrap the
 * update's q field, which must hold an x4.b_2. getProjection builds its wrapper once and then
 * returns the same object.
 */
package maps.wrapper;

import android.os.RemoteException;

import androidx.camera.core.impl.b1_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import common.MultiCallback;

import java.util.HashMap;

public final class MapWrapper {
    public final i5.b_2 delegate;
    public MultiCallback projection;

    public interface OnCameraChangeListener {
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
    }

    public MapWrapper(i5.b_2 delegate) {
        new HashMap<>();
        p4.m_2.h(delegate);
        this.delegate = delegate;
    }

    /**
     * Returns null when the delegate gives back no marker, so callers must check the result before
     * using it.
     */
    public final Marker addMarker(j5.h_2 options) {
        try {
            e5.b_2 markerDelegate = this.delegate.M(options);
            if (markerDelegate != null) {
                return new Marker(markerDelegate);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * moveCamera and animateCamera differ only in the delegate method called (L versus i0); both
     * take the same unwrapped update.
     */
    public final void moveCamera(b1_2 cameraUpdate) {
        try {
            this.delegate.L((x4.b_2) cameraUpdate.q);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void clear() {
        try {
            this.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final MultiCallback getProjection() {
        try {
            // The projection is fetched on the first call only. If c0 throws, the field stays null
            // and the next call tries again.
            if (this.projection == null) {
                this.projection = new MultiCallback(this.delegate.c0());
            }
            return this.projection;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void animateCamera(b1_2 cameraUpdate) {
        try {
            this.delegate.i0((x4.b_2) cameraUpdate.q);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void addPolygon(j5.g_2 options) {
        try {
            this.delegate.G0(options);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Each call registers a new stub around the given listener.
     */
    public final void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        i5.b_2 delegate = this.delegate;
        try {
            delegate.N(new MapClickStub(onMapClickListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        i5.b_2 delegate = this.delegate;
        try {
            delegate.t0(new CameraIdleStub(onCameraIdleListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        i5.b_2 delegate = this.delegate;
        try {
            delegate.z0(new MarkerClickStub(onMarkerClickListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

}
