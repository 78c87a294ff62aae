/*
 * Handles tracking map dialog button clicks, with the behaviour picked by an action code fixed at
 * construction. Code 0 asks for fine and coarse location permission through the fragment's
 * rationale launcher when it is missing. Any other code launches a StopTrackingJob in the GPS
 * tracking view model's coroutine scope, passing the StopTrackingCallback singleton.
 */
package app.tracking.ui;

import android.Manifest;
import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public final class LocationPermissionDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the dialog actions this listener performs.
    public final int action;
    public final TrackingMapFragment fragment;

    public LocationPermissionDialogClickListener(TrackingMapFragment trackingMapFragment, int i) {
        this.action = i;
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        switch (this.action) {
            case 0:
                // If permission is already held, the click does nothing.
                if (!trackingMapFragment.hasLocationPermission(true)) {
                    trackingMapFragment.gpsRationaleLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    return;
                }
                return;
            default:
                GpsTrackingViewModel gpsTrackingViewModel = trackingMapFragment.getGpsTrackingViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(gpsTrackingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopTrackingJob(gpsTrackingViewModel, StopTrackingCallback.INSTANCE));
                return;
        }
    }
}
