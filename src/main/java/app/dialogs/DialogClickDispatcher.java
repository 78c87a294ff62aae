/*
 * Routes a dialog button click to one of seven actions, picked by the kind value fixed at
 * construction. onClick casts owner without checking, so owner must be the type that action
 * expects or a ClassCastException follows. The actions reset event or ranking filters, run a
 * Kotlin function, start logout in the settings view model's coroutine scope, take a profile photo
 * or ask for camera permission, open this app's system details screen, or notify an image
 * fragment's listener. The which argument is ignored, so every button using this listener triggers
 * the same action.
 */
package app.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.sportid.image.ImageFragment;

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterState;

import settings.LogoutCoroutine;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Dialog button listener that performs one of several actions, selected by {@code kind}. */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 select a specific action; any other value, including a negative one, falls to
     * the image pick.
     */
    public final int kind;
    /**
     * The object the chosen action works on; its runtime type must match the cast that kind leads
     * to.
     */
    public final Object owner;
    public DialogClickDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: kind 4 with a SettingsEditProfileFragment owner takes a photo, while kind 9
        // reaches default and casts owner to ImageFragment.
        switch(kind) {
            case 0: resetEventFilter((EventFilterBottomSheetFragment) owner); break;
            case 1: invokeCallback((Function0) owner); break;
            case 2: resetRankingFilters((RankingFilterFragment) owner); break;
            case 3: logOut((SettingsFragment) owner); break;
            case 4: takeProfilePhoto((SettingsEditProfileFragment) owner); break;
            case 5: openAppDetailsSettings((TrackingMapFragment) owner); break;
            default: pickImage((ImageFragment) owner); break;
        }

    }

    private void pickImage(ImageFragment imageFragment) {

        imageFragment.listener.onDialogClick();
    }

    private void openAppDetailsSettings(TrackingMapFragment fragment) {


        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI from the fragment's own package name, so the settings screen opens
        // on this app; requireContext throws IllegalStateException if the fragment is not
        // attached.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }

    private void takeProfilePhoto(SettingsEditProfileFragment fragment) {


        // With camera permission already granted, the current photoUri value goes to
        // takePictureLauncher; otherwise only the permission request is launched and no photo is
        // taken on this click.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = fragment.photoUri.getValue();
            fragment.takePictureLauncher.launch(uri);
        } else {
            fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void logOut(SettingsFragment fragment) {

        SettingsViewModel model = fragment.getViewModel();
        // The logout runs in the view model's scope, so it is cancelled with the view model rather
        // than the dialog, and launch returns at once without waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(model));

    }

    private void resetRankingFilters(RankingFilterFragment fragment) {


        // Clears every ranking filter by setting the filters value to an empty list.
        fragment.getViewModel().filters.setValue(CollectionsKt.emptyList());
    }

    private void invokeCallback(Function0 callback) {

        // A null callback is ignored, so kind 1 can be built with a null owner without failing.
        if (callback != null) {
            callback.invoke();
        }
    }

    private void resetEventFilter(EventFilterBottomSheetFragment fragment) {


        // When adapter was never set, this throws Kotlin's UninitializedPropertyAccessException
        // naming the property, not a NullPointerException.
        EventFilterAdapter eventFilterAdapter = fragment.adapter;
        if (eventFilterAdapter != null) {
            // Clears the adapter's expanded keys before replacing the filter state with a new
            // default EventFilterState.
            eventFilterAdapter.getExpandedKeys().clear();
            fragment.getViewModel().filterState.setValue(new EventFilterState());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }
}
