/*
 * Polls the view model's current participant once per second and emits its formatted duration,
 * ending only when the collecting coroutine is cancelled at a delay.
 */
package app.participant.coroutine

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

class StartDuringTimerContinuation(
    val viewModel: ParticipantDetailViewModel
) : suspend (LiveDataScope<String?>) -> Unit {

    override suspend fun invoke(emitter: LiveDataScope<String?>) {
        while (true) {
            val participant = viewModel.participant.value
            val duration = participant?.formattedDuration()

            // Null is emitted while no participant is loaded, and polling continues until one
            // appears.
            emitter.emit(duration)

            // Wait second before updating again
            delay(1000L)
        }
    }
}
