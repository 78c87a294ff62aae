package app.tracking.ui;

import android.content.Context;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import location.listener.LastLocationListener;
import nu.veldezo.event_core.util.LocationPermissionHelper;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

/**
 * One listener class serves several GPS actions. Code 0 centres the map on the last known location; code 1 and any other
 * code check permission with different callbacks.
 */
public final class GpsEnableClickListener implements View.OnClickListener {
    // Selects which of the GPS actions this listener performs.
    public final int action;
    public final TrackingMapFragment fragment;

    public GpsEnableClickListener(TrackingMapFragment trackingMapFragment, int i) {
        this.action = i;
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onClick(View view) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        switch (this.action) {
            case 0:
                // The participant selection is cleared first, even when GPS turns out to be
                // unavailable.
                trackingMapFragment.getTrackingViewModel().selectParticipant(null);
                Context context = trackingMapFragment.requireContext();
                LocationMapUpdater locationMapUpdater = new LocationMapUpdater(trackingMapFragment);
                // Without location permission, nothing happens beyond clearing the selection.
                if (LocationPermissionHelper.hasLocationPermission(context, false)) {
                    // Gets the last known location and reports it to the map updater.
                    LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener(new LastLocationListener(locationMapUpdater));
                    return;
                }
                return;
            case 1:
                trackingMapFragment.checkLocationPermission(true, new LocationGrantedCallback(trackingMapFragment));
                return;
            default:
                // Any code other than 0 or 1 switches GPS on once permission is there, instead of
                // moving to the user's location.
                trackingMapFragment.checkLocationPermission(true, new EnableGpsCallback(trackingMapFragment));
                return;
        }
    }
}
