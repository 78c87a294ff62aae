/*
 * Handles profile-screen live events by showing a logout confirmation dialog or by navigating. The
 * logout branch only builds and shows the dialog, and the Yes button is wired to a
 * DialogActionClickListener made with id 2 and the fragment. The favorites branch reads the
 * current profile from the view model and navigates only when it reports at least one favorite.
 */
package profile.handlers;

import androidx.lifecycle.Observer;

import com.mylaps.eventapp.millenniumrunning.R;

import kotlin.reflect.KProperty;

import config.EventConfig;
import app.listeners.AlertDialogBuilder;
import extensions.NavigationExtensions;
import directions.EventsOverviewAction;

import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.profile.ProfileFragment;

/**
 * Observer for ProfileFragment. kind 0 asks to confirm logout, 1 opens favorites, and any
 * other value navigates to the events overview. The emitted value is ignored.
 */
public final /* synthetic */ class ProfileLogoutObserver implements Observer {
    public final int kind;
    public final /* synthetic */ ProfileFragment f$0;

    public /* synthetic */ ProfileLogoutObserver(ProfileFragment profileFragment, int classId) {
        this.kind = classId;
        this.f$0 = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Default for the favorites branch: it stays 0 when the profile is null, and that blocks
        // navigation.
        int favoritesCount = 0;
        switch (this.kind) {
            case 0:
                ProfileFragment profileFragment = this.f$0;
                KProperty<Object>[] properties = ProfileFragment.$$delegatedProperties;
                // requireContext throws when the fragment is detached, so the dialog can only be
                // built while it is attached.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(profileFragment.requireContext());
                alertDialogBuilder.setIcon(R.drawable.ic_logout, EventConfig.primaryColor());
                alertDialogBuilder.setTitle(R.string.profile_logout_dialog_title);
                alertDialogBuilder.setMessage(R.string.profile_logout_dialog_message);
                // The listener receives id 2 and the fragment. The No button is given no listener
                // here.
                alertDialogBuilder.setPositiveButton(R.string.general_yes, new com.journeyapps.barcodescanner.DialogActionClickListener(2, profileFragment));
                alertDialogBuilder.setNegativeButton(R.string.general_no);
                alertDialogBuilder.show();
                return;
            case 1:
                ProfileFragment profileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = ProfileFragment.$$delegatedProperties;
                Profile profile = profileFragment2.getViewModel().profile.getValue();
                if (profile != null) {
                    favoritesCount = profile.favoritesCount;
                }
                // Example: a favoritesCount of 3 navigates, while 0 or a null profile returns
                // without doing anything.
                if (favoritesCount > 0) {
                    profileFragment2.getNavController().navigate(R.id.action_profile_to_favoritesFragment);
                    return;
                }
                return;
            default:
                ProfileFragment profileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = ProfileFragment.$$delegatedProperties;
                // Uses the same literal arguments as the overview navigation in
                // GlobalProfileActionListener, but takes the controller from getNavController().
                NavigationExtensions.navigate(profileFragment3.getNavController(), new EventsOverviewAction(null, -1L, false));
                return;
        }
    }
}
