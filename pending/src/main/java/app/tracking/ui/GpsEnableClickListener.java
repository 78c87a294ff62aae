package app.tracking.ui;

import android.content.Context;
import android.view.View;

import app.gps.GpsSettingsListener;
import app.gps.GpsUtils;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

/**
 * One listener class serves several GPS actions. Code 0 checks GPS settings; code 1 and any other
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
                // If GPS is unavailable, nothing happens beyond clearing the selection.
                if (GpsUtils.isAvailable(context, false)) {
                    // Queries the location settings and reports success to the map updater.
                    com.google.android.gms.common.api.b_2 client = new com.google.android.gms.internal.location.f(context);
                    o4.n_2.a_2 builder = new o4.n_2.a_2<>();
                    builder.a = androidx.activity.q_2.E;
                    builder.d = 2414;
                    q5.r_2 task = client.e(0, new o4.p0_2(builder, builder.c, builder.b, builder.d));
                    // Settings results go to the map updater through this listener.
                    GpsSettingsListener listener = new GpsSettingsListener(locationMapUpdater);
                    q5.q_2 executor = q5.i_2.a;
                    task.b.a(new q5.k_2(executor, listener));
                    task.r();
                    return;
                }
                return;
            case 1:
                trackingMapFragment.checkLocationPermission(true, new LocationGrantedCallback(trackingMapFragment));
                return;
            default:
                // Any code other than 0 or 1 uses the denied callback instead of the granted one.
                trackingMapFragment.checkLocationPermission(true, new LocationDeniedCallback(trackingMapFragment));
                return;
        }
    }
}
