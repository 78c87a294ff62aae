/*
 * Reacts to info window taps on map markers and to bottom navigation item choices for the tracking
 * map fragment. Marker taps are routed by the type of the marker's tag and update the tracking
 * view model's selected participant or POI. Navigation items either pop the back stack or log an
 * analytics event and navigate to race selection or race info for the selected race. Both paths
 * act only through the fragment, its navigator and its tracking view model.
 */
package app.tracking.ui;

import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mylaps.eventapp.millenniumrunning.R;

import java.util.Iterator;
import java.util.Objects;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import androidx.navigation.NavController;
import app.ui.NavigateHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationBarView;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.feature.tracking.RaceInfoAction;
import nu.veldezo.event_core.feature.tracking.SelectRaceAction;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import tracking.TrackingAnalytics;

public final class TrackingMapInteractionListener implements GoogleMap.OnInfoWindowClickListener, NavigationBarView.OnItemSelectedListener {
    public final TrackingMapFragment fragment;

    public TrackingMapInteractionListener(TrackingMapFragment trackingMapFragment) {
        this.fragment = trackingMapFragment;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        // Tags of any other type, including null, fall through to the last branch and leave the
        // selection unchanged.
        Object tag = marker.getTag();
        if (tag instanceof Participant) {
            // The POI selection is cleared before the participant is picked, so a tap on a
            // participant does not keep an earlier POI selected.
            trackingMapFragment.getTrackingViewModel().setSelectedPoi(null);
            trackingMapFragment.getTrackingViewModel().selectParticipant(((Participant) tag).id);
        } else if (tag instanceof TimingLoop) {
            // Selects the POI whose marker sits at the timing loop's position.
            TrackingViewModel trackingViewModel = trackingMapFragment.getTrackingViewModel();
            LatLng latLng = marker.getPosition();
            // Linear search through the view model's POI markers: the first marker whose position
            // equals the tapped position wins, and if none matches poiMarker stays null and
            // nothing is selected.
            Iterator<Marker> it = trackingViewModel.poiMarkers.iterator();
            Marker poiMarker;
            while (true) {
                if (!it.hasNext()) {
                    poiMarker = null;
                    break;
                } else {
                    poiMarker = it.next();
                    if (Objects.equals(poiMarker.getPosition(), latLng)) {
                        break;
                    }
                }
            }
            if (poiMarker != null) {
                Object poiTag = poiMarker.getTag();
                // A matching marker whose tag is not a Poi clears the selection by passing null.
                trackingViewModel.setSelectedPoi(poiTag instanceof Poi ? (Poi) poiTag : null);
                return;
            }
            return;
        } else if (tag instanceof Poi) {
            trackingMapFragment.getTrackingViewModel().setSelectedPoi((Poi) tag);
            return;
        } else {
            return;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        TrackingMapFragment trackingMapFragment = this.fragment;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.close) {
            trackingMapFragment.getNavigator().popBackStack();
        } else if (itemId == R.id.race_select) {
            TrackingAnalytics analyticsTracker = trackingMapFragment.getTrackingViewModel().getAnalyticsTracker();
            AnalyticsEvent event = new AnalyticsEvent("live_tracking_click_select_race", new AnalyticsParams.Default(null, 3));
            analyticsTracker.logger.log(event);
            NavController navController = trackingMapFragment.getNavigator();
            Race race = trackingMapFragment.getTrackingViewModel().getSelectedRace().getValue();
            // Without a selected race the action gets -1 as its race id.
            long raceId = race != null ? race.id : -1L;
            NavigateHelper.navigate(navController, new SelectRaceAction(raceId));
        } else if (itemId == R.id.race_detail) {
            TrackingAnalytics analyticsTracker = trackingMapFragment.getTrackingViewModel().getAnalyticsTracker();
            AnalyticsEvent event = new AnalyticsEvent("live_tracking_click_race_info", new AnalyticsParams.Default(null, 3));
            analyticsTracker.logger.log(event);
            NavController navController = trackingMapFragment.getNavigator();
            Race race = trackingMapFragment.getTrackingViewModel().getSelectedRace().getValue();
            long raceId = race != null ? race.id : -1L;
            NavigateHelper.navigate(navController, new RaceInfoAction(raceId));
            // Only the race info path resets the fragment's selected race id to null; race
            // selection leaves it as it is.
            trackingMapFragment.selectedRaceId = null;
        }
        // Returns true for every item, including ids not handled above, so each selection is
        // reported as handled.
        return true;
    }
}
