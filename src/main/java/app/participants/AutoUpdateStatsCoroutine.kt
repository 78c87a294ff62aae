/*
 * Rebinds one participant to its view holder once per second until the calling coroutine scope is
 * cancelled.
 */
package app.participants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

class AutoUpdateStatsCoroutine(
    private val viewHolder: ParticipantViewHolder,
    private val participant: Participant,
) {

    suspend operator fun CoroutineScope.invoke() {
        while (isActive) {
            viewHolder.bindParticipant(participant)
            // delay is a cancellation point, so cancelling the scope stops the loop here.
            delay(1000L)
        }
    }
}
