/*
 * Passes the layout id up to the shared Hilt base, so the search-participants fragment inflates
 * that layout; it adds nothing else.
 */
package nu.veldezo.event_core.feature.participants;

import app.di2.Hilt_EventFragment;

/**
 * Hilt's base of {@link SearchParticipantsFragment}: the shared written-out Hilt fragment base (its
 * component from the Hilt activity, its context and inflater carrying the fragment, and its view
 * models from Hilt's factory). The fragment has no injected fields.
 */
public abstract class Hilt_SearchParticipantsFragment extends Hilt_EventFragment {
    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_SearchParticipantsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
