/*
 * Gives the race-detail bottom sheet a base class that passes its layout id on to the shared Hilt
 * bottom-sheet base.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail;

import app.di2.Hilt_EventBottomSheetFragment;

/** Base of {@link RaceDetailBottomSheetFragment}: the shared Hilt bottom-sheet base with the layout-id constructor. */
public abstract class Hilt_RaceDetailBottomSheetFragment extends Hilt_EventBottomSheetFragment {

    public Hilt_RaceDetailBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
