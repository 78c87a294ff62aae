/*
 * Picks START or RESUME from isFirstStart and starts the session through the view model's
 * repository. It passes either the returned value or the caught exception to onResult, then runs
 * exactly one of onFailure or onSuccess. Cancellation is rethrown, so a cancelled job runs none of
 * the callbacks.
 */
package tracking

import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/**
 * Starts the GPS session of [participant] in [race] at [loop], from [time]. [onResult] receives
 * the session or the failure; then [onSuccess] or [onFailure] runs.
 */
class StartTrackingJob(
    private val viewModel: GpsTrackingViewModel,
    private val participant: Participant,
    private val time: ZonedDateTime,
    private val isFirstStart: Boolean,
    private val race: Race,
    private val loop: TimingLoop,
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onResult: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // true gives START and false gives RESUME. The constant's name is sent as a string.
        val type = if (isFirstStart) GpsTrackingService.Type.START else GpsTrackingService.Type.RESUME
        val result = try {
            viewModel.gpsLiveTrackingRepository.startSession(participant.id, race.id, loop.id, time, type.name)
        } catch (e: CancellationException) {
            // Rethrows so the coroutine still cancels normally; without this, a cancellation would
            // be reported as a start failure.
            throw e
        } catch (e: Exception) {
            // The exception becomes the result value instead of being thrown further.
            e
        }
        // onResult always runs first, before onFailure or onSuccess.
        onResult(result)
        // The choice rests on the same value onResult received.
        if (result is Exception) onFailure() else onSuccess()
    }
}
