/*
 * Swaps the fragment's loading indicator and POI list so only one shows: the indicator while
 * loading is true, the list otherwise.
 */
package app.tracking.poi

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment

class LoadingObserver(
    private val fragment: RaceDetailBottomSheetFragment
) : (Boolean) -> Unit {
    public override fun invoke(loading: Boolean) {
        fragment.binding.loadingIndicator.isVisible = loading
        fragment.binding.poiRecycler.isVisible = !loading
    }
}
