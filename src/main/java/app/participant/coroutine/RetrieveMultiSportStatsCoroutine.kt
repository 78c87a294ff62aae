/*
 * Fetches multi-sport stats for one participant after a short pause.
 */
package app.participant.coroutine

import app.network.handleResponse
import app.network.safeApiCall
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.retrieveMultiSportStats(participantId: Long) {
    // Waits 500 ms before the request is sent.
    delay(500)
    // The outcome goes to handleResponse; nothing is returned to the caller.
    handleResponse(safeApiCall { repository.fetchMultiSportStats(participantId) })
}
