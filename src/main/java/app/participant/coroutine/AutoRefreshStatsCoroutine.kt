/*
 * Re-reads participant stats once a second, forever, and pushes each result into a LiveData
 * builder scope.
 */
package app.participant.coroutine

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.autoRefreshStats(collector: LiveDataScope<Participant?>) {
    // The loop has no exit condition; it stops only when the collecting coroutine is cancelled,
    // which delay observes.
    while (true) {
        val participant = withContext(Dispatchers.Default) {
            refreshStats()
        }
        // Null is emitted as well when no participant is loaded.
        collector.emit(participant)
        delay(1000)
    }
}
