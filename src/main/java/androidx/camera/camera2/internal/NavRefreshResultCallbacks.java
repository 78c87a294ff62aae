/*
 * Delivers events from the main activity's navigation bar, from several activity and permission
 * launchers, and from pull-to-refresh on list and search screens into the fragment, activity or
 * view model each belongs to. An instance is fixed at construction to one selector and one target,
 * and the framework later calls the interface method it was registered for. Navigation selection
 * always treats the target as MainActivity, while the result and refresh methods switch on the
 * selector first. Each event ends in navigation, a scanner start, a permission dialog, a finished
 * activity, or a coroutine or search-query update.
 */
package androidx.camera.camera2.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationBarView;
import com.mylaps.eventapp.millenniumrunning.R;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.explore.ExploreViewModel;
import nu.veldezo.event_core.feature.followers.FollowersFragment;
import nu.veldezo.event_core.feature.followers.FollowersViewModel;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.following.FollowingViewModel;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingState;
import nu.veldezo.sportid.register.RegisterActivity;

/**
 * One callback object backs many interfaces; q picks the body to run and r holds that body's
 * target, so the type r is cast to depends on q.
 */
public final class NavRefreshResultCallbacks implements SwipeRefreshLayout.OnRefreshListener, NavigationBarView.OnItemSelectedListener, ActivityResultCallback<Object> {
    // Selects which of the callback bodies runs.
    public final int q;
    /**
     * The object a body acts on: MainActivity, one of the fragments, or RegisterActivity,
     * depending on the selector.
     */
    public final Object r;

    /**
     * The kind must match the target's type. A mismatch fails with ClassCastException only when
     * the callback fires, not here.
     */
    public NavRefreshResultCallbacks(int kind, Object target) {
        q = kind;
        r = target;
    }

    /**
     * Handles a MainActivity menu selection. The tracking item navigates explicitly, and other
     * items go through NavigationUI.onNavDestinationSelected. Errors there are logged with Timber and not rethrown. It always
     * returns true, so every selection counts as handled.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // There is no switch on q here: r is always cast to MainActivity, so only an instance
        // built with the activity may be registered as this listener.
        MainActivity activity = (MainActivity) r;
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.tracking) {
            // The tracking item does not go through NavigationUI; it always builds
            // TrackingDirections with -1L.
            app.ui.NavigateHelper.navigate(activity.getNavController(), new directions.TrackingDirections(-1L));
        } else {
            try {
                // NavigationUI treats the menu item id as the destination id, so menu ids must
                // match navigation graph ids.
                NavigationUI.onNavDestinationSelected(menuItem, activity.getNavController());
            } catch (Exception exception) {
                // Timber.Forest.e passes the exception to the planted trees, and the pop below
                // still runs.
                Timber.Forest.e(exception);
            }
        }
        NavController navController = activity.getNavController();
        // Runs after both branches, even when navigation threw. It pops back to the item's
        // destination and keeps it, since inclusive is false, without saving the state of the
        // removed entries; if that id is not on the back stack, nothing is popped.
        navController.popBackStack(menuItem.getItemId(), false, false);
        return true;
    }

    @Override
    public final void onActivityResult(Object o) {
        // Only 21, 24 and 26 are listed; every other q runs the RegisterActivity default.
        switch (q) {
            // o is the permission result. When granted, scanning starts; when denied, the fragment
            // navigates away through navController.
            case 21: {
                ScanQrFragment fragment = (ScanQrFragment) r;
                Boolean result = (Boolean) o;
                // A null permission result throws here instead of failing on unboxing in the if
                // below.
                Intrinsics.checkNotNullExpressionValue(result, "result");
                if (result) {
                    fragment.getBinding().scannerView.decodeSingle(new qr.QrScanCallback(fragment));
                } else {
                    // When permission is denied, the top entry is popped, returning from the
                    // scanner to the previous destination.
                    fragment.navController.getValue().popBackStack();
                }
                return;
            }
            case 24: {
                SettingsFragment fragment = (SettingsFragment) r;
                ActivityResult activityResult = (ActivityResult) o;
                // Only an activity result of -1 carrying a non-null extra_email navigates. Any
                // other result is ignored.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        String email = data.getStringExtra("extra_email");
                        if (email != null) {
                            app.ui.NavigateHelper.navigate(fragment.getNavController(), new settings.EmailDirections(email));
                        }
                    }
                }
                return;
            }
            // o is the map of location permission results. The permission is checked again on the
            // fragment instead of reading the map.
            case 26: {
                TrackingMapFragment fragment = (TrackingMapFragment) r;
                Map map = (Map) o;
                boolean showRationale = true;
                if (!fragment.hasLocationPermission(true)) {
                    // Outside a host, no rationale is assumed. The rationale is skipped only when
                    // neither fine nor coarse location asks for one, and then a dialog offers to
                    // grant instead.
                    if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            showRationale = false;
                        }
                    }
                    // shouldShowRequestPermissionRationale is true after one plain denial and
                    // false after a permanent denial. The first case shows the rationale, and the
                    // second shows the grant dialog below.
                    if (showRationale) {
                        fragment.showPermissionRationale();
                    } else {
                        app.listeners.AlertDialogBuilder builder = new app.listeners.AlertDialogBuilder(fragment.requireContext());
                        builder.setIcon(R.drawable.ic_signal, null);
                        builder.setTitle(R.string.gps_tracking_permission_rationale_title);
                        builder.setMessage(R.string.gps_tracking_permission_rationale_message);
                        // The positive button hands control to a DialogClickDispatcher with
                        // selector 5 and this fragment; cancel has no listener of its own.
                        builder.setPositiveButton(R.string.gps_tracking_permission_rationale_grant, new app.dialogs.DialogClickDispatcher(5, fragment));
                        builder.setNegativeButton(R.string.general_cancel);
                        builder.show();
                    }
                } else {
                    GoogleMap googleMap = fragment.googleMap;
                    if (googleMap != null) {
                        // setMyLocationEnabled needs the permission just confirmed; a null
                        // googleMap skips only this step.
                        googleMap.setMyLocationEnabled(true);
                    }
                    // An Active state resumes location updates. Any other non-null state re-runs
                    // checkLocationPermission(false, ...) with a callback on this fragment, and a
                    // null state does neither.
                    TrackingState state = fragment.getGpsTrackingViewModel().trackingState.getValue();
                    if (state != null) {
                        if (state instanceof TrackingState.Active) {
                            fragment.requestLocationUpdates();
                        } else {
                            fragment.checkLocationPermission(false, new maps.LocationPermissionCallback(fragment, false));
                        }
                    }
                }
                return;
            }
            default: {
                // RegisterActivity is held as a plain Activity; only setResult and finish are used
                // on it.
                Activity activity = (RegisterActivity) r;
                ActivityResult activityResult = (ActivityResult) o;
                // On result -1 the email extra is forwarded, null if absent, as this activity's
                // own result, and the activity finishes. Any other result leaves it open.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    Intent data = activityResult.getData();
                    // A null string is still stored under extra_email, so the caller's
                    // getStringExtra gives null either way, as it would with no extra at all.
                    intent.putExtra("extra_email", data != null ? data.getStringExtra("extra_email") : null);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // finish() hands RESULT_OK and this intent back to whoever started
                    // RegisterActivity for a result.
                    activity.finish();
                }
                return;
            }
        }
    }

    /**
     * Refresh handlers. Most cases start the view model's refresh job; cases 19 and 22 instead
     * push the current search text into searchQuery.
     */
    @Override
    public final void onRefresh() {
        // The listed selectors are 15, 16, 17, 19, 20, 22 and 23; any other, including 21, 24 and
        // 26, runs the timeline refresh.
        switch (q) {
            case 15: {
                ExploreFragment fragment = (ExploreFragment) r;
                ExploreViewModel model = fragment.getViewModel();
                // Each refresh job is launched in the view model's viewModelScope and starts at
                // once with no extra context; it is cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new explore.ExploreRefreshJob(model));
                return;
            }
            case 16: {
                FollowersFragment fragment = (FollowersFragment) r;
                FollowersViewModel model = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new followers.FollowersRefreshJob(model));
                return;
            }
            case 17: {
                FollowingFragment fragment = (FollowingFragment) r;
                FollowingViewModel model = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new following.FollowingRefreshJob(model));
                return;
            }
            case 19: {
                SearchParticipantsFragment fragment = (SearchParticipantsFragment) r;
                SearchParticipantsViewModel viewModel = fragment.getViewModel();
                // The search bar's current text is written as it is, untrimmed, so the query
                // matches what the field shows.
                String query = fragment.getBinding().searchBar.getText().toString();
                Intrinsics.checkNotNullParameter(query, "query");
                viewModel.searchQuery.setValue(query);
                return;
            }
            case 20: {
                GlobalProfileFragment fragment = (GlobalProfileFragment) r;
                ProfileViewModel model = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new profile.handlers.ProfileRefreshJob(model));
                return;
            }
            case 22: {
                SearchRankingFragment fragment = (SearchRankingFragment) r;
                SearchRankingViewModel viewModel = fragment.getViewModel();
                // This follows the participant-search pattern but reads searchInput instead of
                // searchBar.
                String query = fragment.getBinding().searchInput.getText().toString();
                Intrinsics.checkNotNullParameter(query, "query");
                viewModel.searchQuery.setValue(query);
                return;
            }
            case 23: {
                SavedEventsFragment fragment = (SavedEventsFragment) r;
                SavedEventsViewModel model = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new savedevents.SavedEventsRefreshJob(model));
                return;
            }
            default: {
                TimelineFragment fragment = (TimelineFragment) r;
                TimelineViewModel model = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new timeline.TimelineRefreshJob(model));
                return;
            }
        }
    }
}
