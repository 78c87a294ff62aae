package nu.veldezo.event_core.feature.tracking

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the GPS texts and clock in line with a new state: the clock runs only while a session is
 * started; the status names the participant, or the race before the start.
 */
class TrackingStateJob(
    private val state: GpsTrackingState,
    private val viewModel: GpsTrackingViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (state) {
            is GpsTrackingState.NotStarted -> {
                viewModel.stopTimer()
                viewModel.statusText.value = state.race.name
            }
            is GpsTrackingState.Tracking -> {
                viewModel.statusText.value = state.participant.displayName.orEmpty()
                if (state.isSessionStarted) viewModel.startTimer() else viewModel.stopTimer()
            }
            is GpsTrackingState.Paused -> {
                viewModel.stopTimer()
                viewModel.statusText.value = state.participant.displayName.orEmpty()
            }
            is GpsTrackingState.Finished -> {
                viewModel.stopTimer()
                viewModel.statusText.value = state.participant.displayName.orEmpty()
            }
            GpsTrackingState.Loading, GpsTrackingState.Unavailable -> viewModel.stopTimer()
        }
    }
}
