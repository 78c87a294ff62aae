/*
 * Sends clicks from the global profile screen to its view model, either by triggering the
 * followers live event through LiveEventExtensions.trigger or by calling openSettings. The
 * listener keeps only the fragment and the kind, and it fetches the view model on each click.
 */
package profile.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import livedata.LiveEventExtensions;

import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;

/**
 * Two actions for GlobalProfileFragment: kind 0 triggers followersEvent, and every other
 * value opens settings. The followers button must therefore be attached with id 0.
 */
public final /* synthetic */ class GlobalProfileClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. Any nonzero value, even a negative one, selects openSettings.
     */
    public final int kind;
    public final /* synthetic */ GlobalProfileFragment f$0;

    public /* synthetic */ GlobalProfileClickListener(GlobalProfileFragment globalProfileFragment, int classId) {
        this.kind = classId;
        this.f$0 = globalProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GlobalProfileFragment globalProfileFragment = this.f$0;
                KProperty<Object>[] properties = GlobalProfileFragment.$$delegatedProperties;
                LiveEventExtensions.trigger(globalProfileFragment.getViewModel().followersEvent);
                return;
            default:
                GlobalProfileFragment globalProfileFragment2 = this.f$0;
                KProperty<Object>[] properties2 = GlobalProfileFragment.$$delegatedProperties;
                // This is a direct view model call, whereas the followers branch goes through a
                // live event.
                globalProfileFragment2.getViewModel().openSettings();
                return;
        }
    }
}
