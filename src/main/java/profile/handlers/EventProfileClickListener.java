/*
 * Click handling for the event profile screen: each instance holds a fragment and a kind, and
 * every click goes to that fragment's view model. Kinds 0, 1 and 3 fire one-shot live events
 * (followers, favorites and edit profile) through LiveEventExtensions.trigger. Kind 2 calls
 * openSettings, and any other kind calls login.
 */
package profile.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import livedata.LiveEventExtensions;

import nu.veldezo.event_core.feature.profile.EventProfileFragment;

/**
 * One listener class serves five buttons of EventProfileFragment. kind picks the action, so
 * the id passed when the listener is attached must match the button it goes on.
 */
public final /* synthetic */ class EventProfileClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor. An unknown value does not fail; it falls through to the login
     * branch.
     */
    public final int kind;
    public final /* synthetic */ EventProfileFragment f$0;

    public /* synthetic */ EventProfileClickListener(EventProfileFragment eventProfileFragment, int classId) {
        this.kind = classId;
        this.f$0 = eventProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view model is fetched again on every click, and no reference to it is kept here. For
        // example, kind 3 resolves the current view model and triggers its editProfileEvent.
        switch (this.kind) {
            case 0:
                EventProfileFragment eventProfileFragment = this.f$0;
                KProperty<Object>[] properties = EventProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(eventProfileFragment.getViewModel().followersEvent);
                return;
            case 1:
                EventProfileFragment eventProfileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = EventProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(eventProfileFragment2.getViewModel().favoritesEvent);
                return;
            case 2:
                EventProfileFragment eventProfileFragment3 = this.f$0;
                KProperty<Object>[] properties3 = EventProfileFragment.$$delegatedProperties;
                eventProfileFragment3.getViewModel().openSettings();
                return;
            case 3:
                EventProfileFragment eventProfileFragment4 = this.f$0;
                KProperty<Object>[] properties4 = EventProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(eventProfileFragment4.getViewModel().editProfileEvent);
                return;
            // Catches 4 and every other value, negatives included, so a wrong id starts login
            // instead of throwing.
            default:
                EventProfileFragment eventProfileFragment5 = this.f$0;
                KProperty<Object>[] properties5 = EventProfileFragment.$$delegatedProperties;
                eventProfileFragment5.getViewModel().login();
                return;
        }
    }
}
