/*
 * Scrolls the race chips of the find-participants screen after its race list is shown.
 */
package app.callbacks

import models.RaceListItem
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

/**
 * Runs once a race list is shown; [kind] 25: the find-participants screen scrolls its race chips to
 * the selected race of [races] (they follow the "All" chip).
 */
class RaceListCommitCallback(
    private val races: List<RaceListItem>,
    private val kind: Int,
    private val fragment: FindParticipantsFragment,
) : Runnable {
    override fun run() {
        if (kind == 25 && fragment.view != null) {
            // indexOfFirst gives -1 when no race is selected, so -1 + 1 lands on 0, the All chip.
            // If the second race is selected, 1 + 1 = 2.
            fragment.binding.raceRecycler.scrollToPosition(races.indexOfFirst { it.isSelected } + 1)
        }
    }
}
