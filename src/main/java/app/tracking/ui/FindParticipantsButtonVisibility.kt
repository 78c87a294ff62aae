/*
 * Shows or hides the fragment's find-participants button to match each Boolean it receives, with
 * true meaning visible.
 */
package app.tracking.ui

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class FindParticipantsButtonVisibility(
    private val fragment: TrackingMapFragment,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        fragment.binding.findParticipantsButton.isVisible = it
    }
}
