/*
 * Routes clicks from the event profile screen either to the fragment's view model, with login for
 * kind 0 and register for kind 1, or, for every other kind, directly to the fragment's
 * NavController using the profile-to-explore action. The only state is the fragment and kind given
 * at construction.
 */
package profile.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;

/**
 * Login, register and explore actions for EventProfileFragment, chosen by kind. Any value
 * other than 0 or 1 takes the explore route.
 */
public final /* synthetic */ class EventProfileNavClickListener implements View.OnClickListener {
    public final int kind;
    public final /* synthetic */ EventProfileFragment f$0;

    public /* synthetic */ EventProfileNavClickListener(EventProfileFragment eventProfileFragment, int classId) {
        this.kind = classId;
        this.f$0 = eventProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind is read on each click but never changes after the constructor sets it.
        switch (this.kind) {
            case 0:
                EventProfileFragment eventProfileFragment = this.f$0;
                KProperty<Object>[] properties = EventProfileFragment.$$delegatedProperties;
                eventProfileFragment.getViewModel().login();
                return;
            case 1:
                EventProfileFragment eventProfileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = EventProfileFragment.$$delegatedProperties;
                eventProfileFragment2.getViewModel().register();
                return;
            default:
                EventProfileFragment eventProfileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = EventProfileFragment.$$delegatedProperties;
                // Unlike the other branches, this one skips the view model and navigates directly,
                // so no login or register call is made.
                eventProfileFragment3.getNavController().navigate(R.id.action_profile_to_explore);
                return;
        }
    }
}
