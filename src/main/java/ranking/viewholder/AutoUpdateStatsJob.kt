package ranking.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

/**
 * Refreshes the ranking row of [viewHolder] every second while the scope is active.
 */
suspend fun CoroutineScope.autoUpdateStats(
    viewHolder: ParticipantRankingViewHolder,
    participant: Participant,
    raceState: RaceState?,
) {
    // The loop ends once the scope is cancelled, and delay throws on cancellation, so no update
    // runs after that.
    while (isActive) {
        viewHolder.onRankingUpdate(participant, raceState)
        delay(1000L)
    }
}
