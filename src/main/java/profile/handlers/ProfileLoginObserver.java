/*
 * Reacts to live-event emissions from the profile screen by starting an activity or navigating.
 * Kind 0 builds a LoginActivity intent that carries a Customization holding the configured primary
 * color and an animation pair, then hands it to the fragment's loginLauncher. Kind 1 and every
 * other kind navigate through NavController action ids.
 */
package profile.handlers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mylaps.eventapp.millenniumrunning.R;

import kotlin.reflect.KProperty;

import config.EventConfig;
import registration.Customization;

import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.sportid.login.LoginActivity;

/**
 * Observer for ProfileFragment. kind 0 launches login, 1 edit profile, and any other value
 * find participants. The emitted value is not read.
 */
public final /* synthetic */ class ProfileLoginObserver implements Observer {
    public final int kind;
    public final /* synthetic */ ProfileFragment f$0;

    public /* synthetic */ ProfileLoginObserver(ProfileFragment profileFragment, int classId) {
        this.kind = classId;
        this.f$0 = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ProfileFragment profileFragment = this.f$0;
                KProperty<Object>[] properties = ProfileFragment.$$delegatedProperties;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this observer must only fire while it is attached.
                FragmentActivity activity = profileFragment.requireActivity();
                // The animation array lists enter, then exit. The color is boxed to Integer for
                // the Customization constructor.
                Customization customization = new Customization(Integer.valueOf(EventConfig.primaryColor()),
                        new int[]{R.anim.activity_bounce_enter, R.anim.activity_bounce_exit});
                Intent intent = new Intent(activity, LoginActivity.class);
                // Customization travels as an intent extra, so it must be a type that
                // Intent.putExtra accepts, such as Parcelable or Serializable.
                intent.putExtra("extra_customization", customization);
                profileFragment.loginLauncher.launch(intent);
                return;
            case 1:
                ProfileFragment profileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = ProfileFragment.$$delegatedProperties;
                // If the current destination has no such action, NavController.navigate throws
                // IllegalArgumentException.
                profileFragment2.getNavController().navigate(R.id.action_profile_to_editProfile);
                return;
            default:
                ProfileFragment profileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = ProfileFragment.$$delegatedProperties;
                profileFragment3.getNavController().navigate(R.id.action_profile_to_findParticipantsFragment);
                return;
        }
    }
}
