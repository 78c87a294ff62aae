/*
 * Click handling for the global profile screen with two outcomes. The fragment is the only shared
 * state. For navigation, the NavController is obtained through navControllerLazy.getValue() at
 * click time instead of being stored in the listener, and it is passed to
 * NavigationExtensions.navigate.
 */
package profile.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import directions.EventsOverviewAction;
import extensions.NavigationExtensions;
import livedata.LiveEventExtensions;

import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

/**
 * Two actions for GlobalProfileFragment: kind 0 triggers favoritesEvent, and every other
 * value navigates to the events overview (EventsOverviewAction).
 */
public final /* synthetic */ class GlobalProfileActionListener implements View.OnClickListener {
    public final int kind;
    public final /* synthetic */ GlobalProfileFragment f$0;

    public /* synthetic */ GlobalProfileActionListener(GlobalProfileFragment globalProfileFragment, int classId) {
        this.kind = classId;
        this.f$0 = globalProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so 1 or any other value reaches the navigation branch.
        switch (this.kind) {
            case 0:
                GlobalProfileFragment globalProfileFragment = this.f$0;
                KProperty<Object>[] properties = GlobalProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(globalProfileFragment.getViewModel().favoritesEvent);
                return;
            default:
                GlobalProfileFragment globalProfileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = GlobalProfileFragment.$$delegatedProperties;
                // A fresh EventsOverviewAction is built on every click.
                NavigationExtensions.navigate(globalProfileFragment2.navControllerLazy.getValue(), new EventsOverviewAction(null, -1L, false));
                return;
        }
    }
}
