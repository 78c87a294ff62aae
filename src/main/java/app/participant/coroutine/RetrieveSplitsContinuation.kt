package app.participant.coroutine

import app.network.handleResponse
import app.network.safeApiCall
import app.repository.RetrieveSplitsCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

class RetrieveSplitsContinuation(
    val viewModel: ParticipantDetailViewModel,
    val participantId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Splits are requested only after a 500 ms pause; the result then goes to handleResponse.
        delay(500L)
        handleResponse(safeApiCall(RetrieveSplitsCall(participantId, viewModel.repository)))
    }
}
