package app.tracking.poi

import app.data.RetrievePoisFromRepository
import app.util.handleResult
import app.util.safeCall
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel

class RetrievePoisCoroutine(
    private val viewModel: RaceDetailViewModel,
    private val raceId: Long
) {
    public suspend fun run() {

        // The race is prepared before pois are fetched. Pois are published only after the fetch
        // result is handled.
        viewModel.prepareRace()

        handleResult(safeCall(RetrievePoisFromRepository(
                viewModel.raceRepository,
                raceId,
                null
            )))

        viewModel.publishPois()
    }
}
