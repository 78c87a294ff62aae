/*
 * Dispatches tracking map button clicks by an action code set at construction. Codes 0 and 1 both
 * record a following click and navigate to the favourites screen. Code 2 launches a
 * FetchLocationJob with a LocationMapUpdater for the fragment, and code 3 starts tracking for the
 * GPS view model's current participant; both run their jobs in that view model's coroutine scope.
 * Any other code opens the system location settings.
 */
package app.tracking.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mylaps.eventapp.millenniumrunning.R;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public final class TrackingActionClickListener implements View.OnClickListener {
    // Selects which of the tracking actions this listener performs.
    public final int action;
    public final TrackingMapFragment fragment;

    public TrackingActionClickListener(TrackingMapFragment trackingMapFragment, int i) {
        this.action = i;
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onClick(View view) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        switch (this.action) {
            case 0:
                trackingMapFragment.getTrackingViewModel().trackFollowingClick();
                trackingMapFragment.getNavigator().navigate(R.id.action_tracking_map_to_favoritesFragment);
                return;
            case 1:
                trackingMapFragment.getTrackingViewModel().trackFollowingClick();
                trackingMapFragment.getNavigator().navigate(R.id.action_tracking_map_to_favoritesFragment);
                return;
            case 2:
                GpsTrackingViewModel gpsTrackingViewModel = trackingMapFragment.getGpsTrackingViewModel();
                LocationMapUpdater locationMapUpdater = new LocationMapUpdater(trackingMapFragment);
                BuildersKt.launch(ViewModelKt.getViewModelScope(gpsTrackingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchLocationJob(gpsTrackingViewModel, locationMapUpdater));
                return;
            case 3:
                GpsTrackingViewModel startViewModel = trackingMapFragment.getGpsTrackingViewModel();
                // The participant is read once from its LiveData here, so the job gets the value
                // current at click time.
                Participant participant = startViewModel.getParticipant().getValue();
                // With no participant set, the click does nothing and no job is launched.
                if(participant != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(startViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTrackingJob(startViewModel, participant));
                }
                return;
            default:
                // This branch uses the same settings intent as the location settings dialog's code
                // 0.
                trackingMapFragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
        }
    }
}
