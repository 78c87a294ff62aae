/*
 * Handles tracking map dialog button clicks by action code. Code 0 opens the system location
 * source settings screen. Any other code logs a GPS restart analytics event and then asks the
 * fragment to check location permission, passing a LocationPermissionCallback built with true.
 */
package app.tracking.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import maps.LocationPermissionCallback;
import tracking.TrackingAnalytics;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public final class LocationSettingsDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the dialog actions this listener performs.
    public final int action;
    public final TrackingMapFragment fragment;

    public LocationSettingsDialogClickListener(TrackingMapFragment trackingMapFragment, int i) {
        this.action = i;
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        switch (this.action) {
            case 0:
                trackingMapFragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            default:
                TrackingAnalytics analytics = trackingMapFragment.getTrackingViewModel().getAnalyticsTracker();
                AnalyticsEvent event = new AnalyticsEvent("live_tracking_click_gps_restart", new AnalyticsParams.Default(null, 3));
                // The event is logged before the permission check starts, so it is recorded
                // whatever the outcome of that check.
                analytics.logger.log(event);
                trackingMapFragment.checkLocationPermission(true, new LocationPermissionCallback(trackingMapFragment, true));
                return;
        }
    }
}
