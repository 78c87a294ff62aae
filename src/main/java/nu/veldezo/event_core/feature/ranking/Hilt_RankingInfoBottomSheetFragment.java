/*
 * Forwards the layout id to the shared base; its package-private constructor limits subclasses to
 * this package.
 */
package nu.veldezo.event_core.feature.ranking;

import app.di2.Hilt_EventBottomSheetFragment;

/** Hilt's base of {@link RankingInfoBottomSheetFragment}: the shared written-out Hilt bottom-sheet base. */
public abstract class Hilt_RankingInfoBottomSheetFragment extends Hilt_EventBottomSheetFragment {
    Hilt_RankingInfoBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
