/*
 * Abstract base for the search screen that passes its layout ID straight to Hilt_EventFragment and
 * adds nothing else.
 */
package nu.veldezo.event_core.feature.events_search;

import app.di2.Hilt_EventFragment;

/** The search screen's Hilt base: the app's shared fragment base, under the name the screen gives it. */
public abstract class Hilt_SearchEventsFragment extends Hilt_EventFragment {
    public Hilt_SearchEventsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
