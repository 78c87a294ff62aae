/*
 * Suspends until the view model is initialized, then requests races from the race repository.
 */
package app.participants

import app.network.dataOrNull
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

suspend fun FindParticipantsViewModel.getRaces() {
    awaitInitialization()
    raceRepository.getRaces().dataOrNull()
}
