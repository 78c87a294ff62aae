/*
 * Fetches the configured event's races from the view model's repository, suspending until the
 * request returns, and passes the response on to handleResponse.
 */
package app.tracking.ui

import config.EventConfig
import app.network.handleResponse
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class RetrieveRacesCoroutine(
    private val model: TrackingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = model.raceRepository.getRaces(
            EventConfig.eventId(),
            "route,timelines",
            true,
        )
        handleResponse(response)
    }
}
