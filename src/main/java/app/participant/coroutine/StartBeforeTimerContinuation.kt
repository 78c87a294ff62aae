package app.participant.coroutine

import androidx.lifecycle.LiveDataScope
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/**
 * Emits the time left until the participant's start every second, until it reaches zero.
 */
class StartBeforeTimerContinuation(
    val viewModel: ParticipantDetailViewModel
) : suspend (LiveDataScope<Duration?>) -> Unit {

    override suspend fun invoke(emitter: LiveDataScope<Duration?>) {
        while (true) {
            val participant = viewModel.participant.value
            val startDuration = participant?.startTime?.let {
                // A start time in the past gives a negative duration, which is clamped to zero and
                // ends the loop.
                val duration = Duration.between(ZonedDateTime.now(), it)
                (if (duration.isNegative) null else duration) ?: Duration.ZERO
            }
            emitter.emit(startDuration)

            // A missing participant or start time emits null and keeps polling every second.
            if (startDuration == Duration.ZERO) {
                break
            }

            // Wait another second before checking again
            delay(1000L)
        }
    }
}
