/*
 * A function object with a CoroutineScope receiver. It hands the race id fixed at construction to
 * the view model's loadRace and ignores the scope.
 */
package tracking

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

/**
 * Loads the selected race's points of interest, tracked participants and live passings. A
 * failure is reported through the view model's network error.
 */
class RaceLoadJob(
    private val viewModel: TrackingViewModel,
    private val raceId: Long,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until loadRace returns, so the job ends only when that load has finished.
        viewModel.loadRace(raceId)
    }
}
