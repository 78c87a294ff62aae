/*
 * Like StartTrackingJob, but the caller picks the start type directly. A failure is reported as a
 * StartFailed event on the view model rather than through a callback.
 */
package tracking

import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.GpsTrackingEvent
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/** Starts or resumes ([type]) the GPS session at [loop]; [onComplete] runs once it is started. */
class StartTypedTrackingJob(
    private val loop: TimingLoop,
    private val time: ZonedDateTime,
    private val participant: Participant,
    private val race: Race,
    private val type: GpsTrackingService.Type,
    private val viewModel: GpsTrackingViewModel,
    private val onComplete: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.gpsLiveTrackingRepository.startSession(participant.id, race.id, loop.id, time, type.name)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any non-cancellation exception becomes a StartFailed event on eventData, and the
            // exception itself is not passed on.
            viewModel.eventData.value = GpsTrackingEvent.StartFailed
            // Returns early so that onComplete runs only after a successful start.
            return
        }
        onComplete()
    }
}
