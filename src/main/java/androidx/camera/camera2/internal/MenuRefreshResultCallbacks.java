/*
 * Routes swipe-to-refresh, activity-result and popup-menu events from several screens into their
 * fragments and view models. The screens are the profile and settings image pickers, the GPS
 * setup, selfie and tracking map permission requests, the events overview and notifications lists,
 * and the appearance and gender menus. Each instance is built with one fixed selector and one
 * fragment, and the framework later calls whichever interface method the instance was registered
 * for. That method casts the stored fragment, reads state from it or its view model, and writes
 * back through live data, navigation, preferences or a coroutine launch. Instances share no state
 * beyond their two immutable fields.
 */
package androidx.camera.camera2.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.NavigateHelper;
import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingState;
import nu.veldezo.shared.data.model.Gender;

/**
 * One class serves many callback interfaces. Each method switches on kind to pick its body, and
 * anything not matched falls to that method's default, so a wrong kind runs another screen's code.
 */
public final class MenuRefreshResultCallbacks
        implements SwipeRefreshLayout.OnRefreshListener,
                   ActivityResultCallback<Object>, PopupMenu.OnMenuItemClickListener {

    // Selects which of the callback bodies below runs for this instance.
    public final int kind;
    /**
     * The fragment each body acts on; it stays strongly referenced for as long as this callback
     * object is reachable.
     */
    public final Object target;

    /**
     * kind and target must agree: every body casts target to the type its branch expects, so a
     * mismatched pair throws ClassCastException when the callback fires.
     */
    public MenuRefreshResultCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * obj has the output type of the contract the launcher was registered with: ActivityResult for
     * 12, a Uri for 14 and 17, and a permission map for the rest. Kind 16 and every unlisted kind
     * run the tracking-map default.
     */
    @Override
    public final void onActivityResult(Object obj) {
        Object target = this.target;
        switch (kind) {
            case 12: {
                ProfileFragment fragment = (ProfileFragment) target;
                ActivityResult result = (ActivityResult) obj;
                // Throws at once if target is null, before any fragment call; the same check opens
                // every branch.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // -1 is Activity.RESULT_OK; a cancelled or any other result does nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String str = null;
                    Intent data = result.getData();
                    if (data != null) {
                        // getStringExtra gives null when the extra is absent, which takes the
                        // reload path below, just as a missing Intent does.
                        str = data.getStringExtra("extra_email");
                    }
                    // An email in the result opens the email screen; without one the profile is
                    // reloaded.
                    if (str != null) {
                        // A result carrying any non-null extra_email navigates with that string
                        // and skips the profile reload entirely.
                        NavigateHelper.navigate(fragment.getNavController(), new directions.EmailDirections(str));
                    } else {
                        fragment.getViewModel().refreshProfile(true, new nu.veldezo.event_core.feature.profile.ProfileReloadedCallback(fragment));
                    }
                }
                break;
            }

            case 13: {
                ProfileSetupGpsFragment fragment = (ProfileSetupGpsFragment) target;
                Map<?, ?> result = (Map<?, ?>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProfileSetupGpsViewModel viewModel = fragment.getViewModel();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the result arrives.
                Context ctx = fragment.requireContext();
                // A result of 0 is PackageManager.PERMISSION_GRANTED. The permission is checked
                // again instead of read from the result map, so a grant made earlier also counts.
                boolean granted = ContextCompat
                        .checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                MutableLiveData<Boolean> hasGpsPermissionLiveData = viewModel.gpsPermissionGranted;
                // The live data is only written when the value changes, so observers are not woken
                // for the same state; a never-set value compares unequal and gets written.
                if (!Intrinsics.areEqual(granted, hasGpsPermissionLiveData.getValue())) {
                    // setValue must run on the main thread, which is where activity results are
                    // delivered.
                    hasGpsPermissionLiveData.setValue(granted);
                }
                break;
            }

            case 14: {
                ProfileSetupImageFragment fragment = (ProfileSetupImageFragment) target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Uri means the picker closed without a choice.
                if (uri != null) {
                    fragment.onImagePicked(uri);
                }
                break;
            }

            case 15: {
                SelfieFragment fragment = (SelfieFragment) target;
                Map<String, Boolean> result = (Map<String, Boolean>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Throws if the permission map is null, so a null result never reaches the camera
                // check.
                Intrinsics.checkNotNullExpressionValue(result, "result");
                if (!result.isEmpty()) {
                    Set<Map.Entry<String, Boolean>> set = result.entrySet();
                    // the entries are walked without being used
                    for (Map.Entry<String, Boolean> entry : set) {
                    }
                }
                // The camera starts only when hasPermissions() is true, whatever the result map
                // held.
                if (fragment.hasPermissions()) {
                    fragment.getCamera().start();
                }
                break;
            }

            case 17: {
                SettingsEditProfileFragment fragment = (SettingsEditProfileFragment) target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // As in the profile-setup picker, a null Uri from a cancelled pick is ignored.
                if (uri != null) {
                    fragment.onImagePicked(uri);
                }
                break;
            }

            // Handles the tracking map's location permission result. With permission, the map's
            // location layer is turned on and an active tracking session resumes its updates;
            // without permission nothing happens.
            default: {
                TrackingMapFragment fragment = (TrackingMapFragment) target;
                Map<?, ?> result = (Map<?, ?>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.hasLocationPermission(false)) {
                    GoogleMap map = fragment.googleMap;
                    if (map != null) {
                        // setMyLocationEnabled needs a location permission, which
                        // hasLocationPermission has just confirmed; a null googleMap skips only
                        // this step.
                        map.setMyLocationEnabled(true);
                    }
                    // Tracking restarts only in the Active state; a null state fails instanceof
                    // and does nothing.
                    Object activityState = fragment.getGpsTrackingViewModel().trackingState.getValue();
                    if (activityState instanceof TrackingState.Active) {
                        fragment.requestLocationUpdates();
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 10 refreshes the events overview; any other kind is treated as the notifications
     * screen.
     */
    @Override
    public final void onRefresh() {
        switch (kind) {
            case 10: {
                EventsOverviewFragment fragment = (EventsOverviewFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().refresh();
                break;
            }

            default: {
                NotificationsFragment fragment = (NotificationsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NotificationsViewModel viewModel = fragment.getViewModel();
                // The load runs as a coroutine in viewModelScope and starts at once with no extra
                // context, so it is cancelled when the view model is cleared, not when the
                // fragment's view goes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new notifications.LoadNotificationsTask(viewModel));
                break;
            }
        }
    }

    /**
     * Kind 16 handles the appearance menu and every other kind the gender menu; in both, the
     * selection is found by using the item id as a position.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 16: {
                SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsAppearanceViewModel viewModel = fragment.getViewModel();
                // The menu item id is used as an array index, so items must have ids 0 to
                // appearances.length - 1; any other id throws ArrayIndexOutOfBoundsException.
                AppAppearance value = fragment.appearances[menuItem.getItemId()];
                Intrinsics.checkNotNullParameter(value, "value");
                SharedPreferences sharedPreferences = app.prefs.AppPreferences.defaultPreferences;
                // defaultPreferences must be set before this menu is used; otherwise this throws
                // UninitializedPropertyAccessException and the throw null below is never reached.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The single editor collects the putInt below; nothing is written until apply is
                // called.
                Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                // The choice is saved and then applied to night mode at once, so it takes effect
                // now and is still there after a restart.
                editor.putInt("dark_mode_setting", value.getSetting());
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // apply() writes in the background and does not report failure.
                editor.apply();
                // The saved int goes straight to setDefaultNightMode, so getSetting() must yield
                // an AppCompatDelegate night-mode constant; for example MODE_NIGHT_YES (2) forces
                // the dark theme app-wide.
                AppCompatDelegate.setDefaultNightMode(value.getSetting());
                // The view model is updated last, after the preference and night mode, so its
                // observers see a choice that is already in force.
                viewModel.appearance.setValue(value);
                break;
            }

            default: {
                SettingsEditProfileGenderFragment fragment = (SettingsEditProfileGenderFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsEditProfileViewModel viewModel = fragment.getViewModel();
                // The menu item id is used as a list position, so ids must be valid indexes into
                // genders.
                Gender value = fragment.genders.get(menuItem.getItemId());
                // Throws if the looked-up list element is null, before the view model is touched.
                Intrinsics.checkNotNullParameter(value, "gender");
                // Only the view model's live gender changes here; this branch persists nothing.
                viewModel.gender.setValue(value);
                break;
            }
        }
        // Both menu branches report the click as handled.
        return true;
    }
}
