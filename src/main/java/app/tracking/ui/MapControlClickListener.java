/*
 * Serves several map control buttons from one click listener, picking the action by the code given
 * at construction. Codes 0 to 3 go back, toggle the following state with an analytics event, check
 * location permission, or ask for confirmation before stopping GPS. Any code above 3 launches a
 * StopGpsTrackingJob in the GPS tracking view model's scope. The confirmation dialog hands its
 * positive button to a LocationPermissionDialogClickListener with code 1, which launches the
 * stop-tracking job.
 */
package app.tracking.ui;

import android.view.View;

import com.mylaps.eventapp.millenniumrunning.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import app.listeners.AlertDialogBuilder;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import maps.LocationPermissionCallback;
import tracking.TrackingAnalytics;
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;

public final class MapControlClickListener implements View.OnClickListener {
    // Selects which of the map control actions this listener performs.
    public final int action;
    public final TrackingMapFragment fragment;

    public MapControlClickListener(TrackingMapFragment trackingMapFragment, int i) {
        this.action = i;
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onClick(View view) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        switch (this.action) {
            case 0:
                trackingMapFragment.getNavigator().popBackStack();
                return;
            case 1:
                TrackingViewModel trackingViewModel = trackingMapFragment.getTrackingViewModel();
                TrackingAnalytics analyticsTracker = trackingViewModel.getAnalyticsTracker();
                AnalyticsEvent event = new AnalyticsEvent("live_tracking_click_toggle_markers", new AnalyticsParams.Default(null, 3));
                analyticsTracker.logger.log(event);
                MutableLiveData<Boolean> mutableLiveData = trackingViewModel.getFollowingState();
                Boolean value = mutableLiveData.getValue();
                // A null current value counts as false, so the first toggle sets the state to
                // true; after that, true becomes false and false becomes true.
                mutableLiveData.setValue(Boolean.valueOf(!(value != null ? value.booleanValue() : false)));
                return;
            case 2:
                // The callback is built with false here, where the settings dialog's restart path
                // passes true.
                trackingMapFragment.checkLocationPermission(true, new LocationPermissionCallback(trackingMapFragment, false));
                return;
            case 3:
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(trackingMapFragment.requireContext());
                alertDialogBuilder.setTitle(R.string.stop_gps_dialog_title);
                alertDialogBuilder.setMessage(R.string.stop_gps_dialog_message);
                alertDialogBuilder.setNegativeButton(R.string.general_cancel);
                // Stopping only happens when the user taps the finish button; showing the dialog
                // changes no state.
                alertDialogBuilder.setPositiveButton(R.string.general_finish, new LocationPermissionDialogClickListener(trackingMapFragment, 1));
                alertDialogBuilder.show();
                return;
            default:
                GpsTrackingViewModel gpsTrackingViewModel = trackingMapFragment.getGpsTrackingViewModel();
                // Runs the job in the view model's coroutine scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(gpsTrackingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopGpsTrackingJob(gpsTrackingViewModel));
                return;
        }
    }
}
