/*
 * Turns profile-screen live-event emissions into a registration launch or into navigation. Kind 0
 * builds a RegisterActivity intent from shared config: the current event's hideNationality flag, a
 * Customization with the primary color and animations, and UrlOverrides holding the privacy and
 * terms URLs. It then launches that intent with the fragment's registerLauncher. The other kinds
 * navigate, and the followers route runs only when the profile's follower count is above zero.
 */
package profile.handlers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mylaps.eventapp.millenniumrunning.R;

import kotlin.reflect.KProperty;

import config.EventConfig;
import registration.Customization;
import registration.UrlOverrides;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.sportid.register.RegisterActivity;

/**
 * Observer for ProfileFragment events. kind 0 opens registration, 1 the QR bottom sheet, 2
 * followers, and anything else settings. The value passed to onChanged is never read; only the
 * emission matters.
 */
public final /* synthetic */ class ProfileNavObserver implements Observer {
    public final int kind;
    public final /* synthetic */ ProfileFragment f$0;

    public /* synthetic */ ProfileNavObserver(ProfileFragment profileFragment, int classId) {
        this.kind = classId;
        this.f$0 = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ProfileFragment profileFragment = this.f$0;
                KProperty<Object>[] properties = ProfileFragment.$$delegatedProperties;
                FragmentActivity activity = profileFragment.requireActivity();
                // currentEvent may have no value yet. In that case hideNationality stays false.
                Event event = EventConfig.currentEvent.getValue();
                boolean hideNationality = false;
                if (event != null) {
                    hideNationality = event.hideNationality;
                }
                Customization customization = new Customization(Integer.valueOf(EventConfig.primaryColor()),
                        new int[]{R.anim.activity_bounce_enter, R.anim.activity_bounce_exit});
                // Both URLs are read from ThemeColors on every emission, so the next launch picks
                // up any change to them.
                UrlOverrides urlOverrides = new UrlOverrides(config.ThemeColors.getPrivacyUrl(), config.ThemeColors.getTermsUrl());
                Intent intent = new Intent(activity, RegisterActivity.class);
                // The extra keys are plain strings and must exactly match the names the receiving
                // activity reads, because the compiler cannot check them.
                intent.putExtra("extra_uses_poe_editor", true);
                intent.putExtra("extra_hide_nationality", hideNationality);
                intent.putExtra("extra_customization", customization);
                intent.putExtra("extra_url_overrides", urlOverrides);
                profileFragment.registerLauncher.launch(intent);
                return;
            case 1:
                ProfileFragment profileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = ProfileFragment.$$delegatedProperties;
                profileFragment2.getNavController().navigate(R.id.action_profile_to_profileQrBottomSheetFragment);
                return;
            case 2:
                ProfileFragment profileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = ProfileFragment.$$delegatedProperties;
                Profile profile = profileFragment3.getViewModel().profile.getValue();
                // A null profile counts as 0 followers. For example, a followersCount of 5
                // navigates, while 0 does nothing.
                if ((profile != null ? profile.followersCount : 0) > 0) {
                    profileFragment3.getNavController().navigate(R.id.action_profile_to_followersFragment);
                    return;
                }
                return;
            // Kind 3 and every other value open settings.
            default:
                ProfileFragment profileFragment4 = this.f$0;
                KProperty<Object>[] properties4 = ProfileFragment.$$delegatedProperties;
                profileFragment4.getNavController().navigate(R.id.action_profile_to_settingsFragment);
                return;
        }
    }
}
