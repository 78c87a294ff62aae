/*
 * Each class is a ready-made job or callback for GpsTrackingViewModel and the map fragment. The
 * suspend ones take a CoroutineScope and ignore it. They only call the view model; they keep no
 * state between runs. StopTrackingJob is the one that orders its steps: it waits for the stop
 * before calling back.
 */
package app.tracking.ui

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import timber.log.Timber

/*
 * The coroutine bodies and callbacks that the tracking map's click listeners launch in the GPS
 * view model's scope.
 */

/** Starts (or resumes) GPS tracking of [participant]. */
class StartTrackingJob(
    private val viewModel: GpsTrackingViewModel,
    private val participant: Participant,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the user has switched to another participant, or none is set, this does nothing.
        if (viewModel.participant.value?.id == participant.id) viewModel.start()
    }
}

/** Stops GPS tracking without asking first. */
class StopGpsTrackingJob(
    private val viewModel: GpsTrackingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // join suspends until the stop job has finished, so this coroutine ends only once tracking
        // is stopped.
        viewModel.stop().join()
    }
}

/** Stops GPS tracking once the user confirmed it, then tells [onStopped]. */
class StopTrackingJob(
    private val viewModel: GpsTrackingViewModel,
    private val onStopped: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.stop().join()
        // Runs only after join returns, so onStopped never fires while the stop is still in
        // progress.
        onStopped()
    }
}

/** What follows a confirmed stop of GPS tracking. */
object StopTrackingCallback : () -> Unit {
    override fun invoke() {
        Timber.d("GPS tracking stopped by the user")
    }
}

/** Hands the phone's latest position, once there is one, to [onLocation]. */
class FetchLocationJob(
    private val viewModel: GpsTrackingViewModel,
    private val onLocation: (Location) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a known location the callback is not called, and nothing retries it later.
        viewModel.lastLocation?.let(onLocation)
    }
}

/** Runs once the location permission is there: centres the map on the phone. */
class LocationGrantedCallback(private val fragment: TrackingMapFragment) : () -> Unit {
    override fun invoke() = fragment.trackingViewModel.moveToMyLocation()
}

/** Runs once the location permission is there for GPS that was off: switches it on. */
class EnableGpsCallback(private val fragment: TrackingMapFragment) : () -> Unit {
    override fun invoke() = fragment.gpsTrackingViewModel.setGpsEnabled(true)
}
