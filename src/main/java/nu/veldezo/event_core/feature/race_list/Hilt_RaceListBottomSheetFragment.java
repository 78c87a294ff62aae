/*
 * Only forwards the content layout id to Hilt_EventBottomSheetFragment; it adds no state or
 * behaviour of its own.
 */
package nu.veldezo.event_core.feature.race_list;

import app.di2.Hilt_EventBottomSheetFragment;

/** Base of {@link RaceListBottomSheetFragment}: the shared Hilt bottom-sheet base with the layout-id constructor. */
public abstract class Hilt_RaceListBottomSheetFragment extends Hilt_EventBottomSheetFragment {

    public Hilt_RaceListBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
