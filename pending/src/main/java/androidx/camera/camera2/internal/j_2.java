package androidx.camera.camera2.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.MenuItem;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mylaps.eventapp.millenniumrunning.R;

import java.util.Map;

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
public final class j_2 implements l2.e_2.f, n6.g_2.b_2, androidx.activity.result.b_2, zg.m_2.b_2 {
    // Selects which of the merged callback bodies runs.
    public final int q;
    public final Object r;

    /**
     * The kind must match the target's type. A mismatch fails with ClassCastException only when
     * the callback fires, not here.
     */
    public j_2(int kind, Object target) {
        q = kind;
        r = target;
    }

    /**
     * Handles a MainActivity menu selection. The tracking item navigates explicitly, and other
     * items go through a2.b_2.b. Errors there are passed to gi.a_2.a.c and not rethrown. It always
     * returns true, so every selection counts as handled.
     */
    @Override
    public final boolean b(MenuItem menuItem) {
        MainActivity activity = (MainActivity) r;
        int stable = MainActivity.stable;
        ma.i_2.f(activity, "this$0");
        ma.i_2.f(menuItem, "item");
        if (menuItem.getItemId() == R.id.tracking) {
            app.ui.NavigateHelper.navigate(activity.getNavController(), androidx.activity.q_2.b(0L, 3));
        } else {
            try {
                a2.b_2.b(menuItem, activity.getNavController());
            } catch (Exception exception) {
                gi.a_2.a.c(exception);
            }
        }
        x1.m_2 navController = activity.getNavController();
        if (navController.p(menuItem.getItemId(), false, false)) {
            navController.d();
        }
        return true;
    }

    @Override
    public final void c(Object o) {
        switch (q) {
            // o is the permission result. When granted, scanning starts; when denied, the fragment
            // navigates away through navController.
            case 21: {
                ScanQrFragment fragment = (ScanQrFragment) r;
                Boolean result = (Boolean) o;
                ra.f<Object>[] properties = ScanQrFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                ma.i_2.e(result, "result");
                if (result) {
                    fragment.getBinding().scannerView.i(new qr.QrScanCallback(fragment));
                } else {
                    ((x1.m_2) fragment.navController.getValue()).o();
                }
                return;
            }
            case 24: {
                SettingsFragment fragment = (SettingsFragment) r;
                androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) o;
                ra.f<Object>[] properties = SettingsFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                // Only an activity result of -1 carrying a non-null extra_email navigates. Any
                // other result is ignored.
                if (activityResult.q == -1) {
                    Intent data = activityResult.r;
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
                ra.f<Object>[] properties = TrackingMapFragment.bindingProperties;
                ma.i_2.f(fragment, "this$0");
                boolean showRationale = true;
                if (!fragment.hasLocationPermission(true)) {
                    androidx.fragment.app.s_2 host = fragment.J;
                    // With no host, no rationale is assumed. The rationale is skipped only when
                    // neither fine nor coarse location asks for one, and then a dialog offers to
                    // grant instead.
                    if (host != null ? !host.D("android.permission.ACCESS_FINE_LOCATION") : true) {
                        androidx.fragment.app.s_2 coarseHost = fragment.J;
                        if (coarseHost != null ? !coarseHost.D("android.permission.ACCESS_COARSE_LOCATION") : true) {
                            showRationale = false;
                        }
                    }
                    if (showRationale) {
                        fragment.showPermissionRationale();
                    } else {
                        app.listeners.AlertDialogBuilder builder = new app.listeners.AlertDialogBuilder(fragment.a0());
                        builder.setIcon(R.drawable.ic_signal, null);
                        builder.setTitle(R.string.gps_tracking_permission_rationale_title);
                        builder.setMessage(R.string.gps_tracking_permission_rationale_message);
                        builder.setPositiveButton(R.string.gps_tracking_permission_rationale_grant, new app.dialogs.DialogClickDispatcher(5, fragment));
                        builder.setNegativeButton(R.string.general_cancel);
                        builder.show();
                    }
                } else {
                    h5.a_2 googleMap = fragment.googleMap;
                    if (googleMap != null) {
                        try {
                            googleMap.a.O0(true);
                        } catch (RemoteException e) {
                            // RemoteException is checked, so it is wrapped in the unchecked
                            // RuntimeRemoteException.
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    TrackingState state = (TrackingState) fragment.getGpsTrackingViewModel().trackingState.d();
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
                Activity activity = (RegisterActivity) r;
                androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) o;
                int stable = RegisterActivity.stable;
                ma.i_2.f(activity, "this$0");
                // On result -1 the email extra is forwarded, null if absent, as this activity's
                // own result, and the activity finishes. Any other result leaves it open.
                if (activityResult.q == -1) {
                    Intent intent = new Intent();
                    Intent data = activityResult.r;
                    intent.putExtra("extra_email", data != null ? data.getStringExtra("extra_email") : null);
                    aa.j_2 unit = aa.j_2.a;
                    activity.setResult(-1, intent);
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
    public final void d() {
        switch (q) {
            case 15: {
                ExploreFragment fragment = (ExploreFragment) r;
                ra.f<Object>[] properties = ExploreFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                ExploreViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new explore.ExploreRefreshJob(model, null), 3);
                return;
            }
            case 16: {
                FollowersFragment fragment = (FollowersFragment) r;
                ra.f<Object>[] properties = FollowersFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                FollowersViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new followers.FollowersRefreshJob(model, null), 3);
                return;
            }
            case 17: {
                FollowingFragment fragment = (FollowingFragment) r;
                ra.f<Object>[] properties = FollowingFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                FollowingViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new following.FollowingRefreshJob(model, null), 3);
                return;
            }
            case 19: {
                SearchParticipantsFragment fragment = (SearchParticipantsFragment) r;
                ra.f<Object>[] properties = SearchParticipantsFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                SearchParticipantsViewModel viewModel = fragment.getViewModel();
                String query = fragment.getBinding().searchInput.getText().toString();
                ma.i_2.f(query, "query");
                viewModel.searchQuery.k(query);
                return;
            }
            case 20: {
                GlobalProfileFragment fragment = (GlobalProfileFragment) r;
                ra.f<Object>[] properties = GlobalProfileFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                ProfileViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new profile.handlers.ProfileRefreshJob(model, null), 3);
                return;
            }
            case 22: {
                SearchRankingFragment fragment = (SearchRankingFragment) r;
                ra.f<Object>[] properties = SearchRankingFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                SearchRankingViewModel viewModel = fragment.getViewModel();
                String query = fragment.getBinding().searchInput.getText().toString();
                ma.i_2.f(query, "query");
                viewModel.searchQuery.k(query);
                return;
            }
            case 23: {
                SavedEventsFragment fragment = (SavedEventsFragment) r;
                ra.f<Object>[] properties = SavedEventsFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                SavedEventsViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new savedevents.SavedEventsRefreshJob(model, null), 3);
                return;
            }
            default: {
                TimelineFragment fragment = (TimelineFragment) r;
                ra.f<Object>[] properties = TimelineFragment.delegatedProperties;
                ma.i_2.f(fragment, "this$0");
                TimelineViewModel model = fragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(model), null, new timeline.TimelineRefreshJob(model, null), 3);
                return;
            }
        }
    }
}
