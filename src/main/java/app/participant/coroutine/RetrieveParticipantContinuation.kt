package app.participant.coroutine

import app.network.handleResponse
import app.network.safeApiCall
import app.repository.RetrieveParticipantCall
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

class RetrieveParticipantContinuation(
    val viewModel: ParticipantDetailViewModel,
    val participantId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Fetches the participant by id through the view model's repository and passes the outcome
        // to handleResponse.
        handleResponse(safeApiCall(RetrieveParticipantCall(participantId, viewModel.repository)))
    }
}
