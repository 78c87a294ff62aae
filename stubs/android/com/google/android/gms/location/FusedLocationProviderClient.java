/*
 * Stand-in for Play Services' FusedLocationProviderClient (fused location cannot run here): answers
 * from Android's LocationManager, which Robolectric can feed. getLastLocation gives the newest last
 * known location of the providers; requestLocationUpdates registers with LocationManager for the
 * providers that fit the request's priority (high accuracy: gps and network; balanced and low
 * power: network; no power: passive) and forwards every location to the LocationCallback as a
 * LocationResult on the given looper; removeLocationUpdates unregisters. Registrations are kept
 * per callback for the whole process, as the real service does, so any client can remove them.
 * A missing location permission fails the returned Task with the SecurityException.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Registration> REGISTRATIONS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of any provider; null if none has one. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        SecurityException denied = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix is chosen from LocationManager's per-provider cache, by elapsed
                // realtime and then by wall time; the real client answers from the fused
                // provider's own last location.
                if (location != null && (newest == null
                        || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos()
                        || (location.getElapsedRealtimeNanos() == newest.getElapsedRealtimeNanos()
                        && location.getTime() > newest.getTime()))) {
                    newest = location;
                }
            } catch (SecurityException e) {
                denied = e;
            }
        }
        if (newest == null && denied != null) {
            return Tasks.forException(denied);
        }
        return Tasks.forResult(newest);
    }

    /** A second request with the same callback replaces the first. A null looper means this thread's. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            throw new IllegalStateException("Looper.myLooper() must not be null when no looper is given");
        }
        removeRegistration(callback);
        Registration registration = new Registration(locationManager);
        try {
            for (String provider : providersFor(request.getPriority())) {
                LocationListener listener = new ForwardingListener(callback);
                // The fastest interval is passed as the minimum time, so updates may come that
                // often; the real client aims at the interval and uses the fastest interval only
                // as a cap on the rate.
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0.0f,
                        listener, target);
                registration.listeners.add(listener);
            }
        } catch (SecurityException e) {
            registration.unregister();
            return Tasks.forException(e);
        }
        REGISTRATIONS.put(callback, registration);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeRegistration(callback);
        return Tasks.forResult(null);
    }

    private static void removeRegistration(LocationCallback callback) {
        Registration previous = REGISTRATIONS.remove(callback);
        if (previous != null) {
            previous.unregister();
        }
    }

    private List<String> providersFor(int priority) {
        List<String> wanted = new ArrayList<>();
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                wanted.add(LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    private static final class Registration {
        final LocationManager locationManager;
        final List<LocationListener> listeners = new ArrayList<>();

        Registration(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        void unregister() {
            for (LocationListener listener : listeners) {
                locationManager.removeUpdates(listener);
            }
            listeners.clear();
        }
    }

    private static final class ForwardingListener implements LocationListener {
        private final LocationCallback callback;

        ForwardingListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
