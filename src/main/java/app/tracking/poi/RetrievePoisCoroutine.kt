/*
 * Loads a race's POIs as a coroutine body. It prepares the race on the view model, then fetches
 * the POIs for raceId from the repository through safeApiCall and handleResponse. After that it
 * asks the view model to publish them. invoke ignores its scope and runs the same steps.
 */
package app.tracking.poi

import app.data.RetrievePoisFromRepository
import app.network.handleResponse
import app.network.safeApiCall
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel

class RetrievePoisCoroutine(
    private val viewModel: RaceDetailViewModel,
    private val raceId: Long
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    public suspend fun run() {

        viewModel.prepareRace()

        handleResponse(safeApiCall(RetrievePoisFromRepository(
                viewModel.raceRepository,
                raceId,
            )))

        viewModel.publishPois()
    }
}
