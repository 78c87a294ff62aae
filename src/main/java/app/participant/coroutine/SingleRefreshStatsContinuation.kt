package app.participant.coroutine

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import kotlinx.coroutines.Dispatchers

class SingleRefreshStatsContinuation(
    val viewModel: ParticipantDetailViewModel
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(emitter: LiveDataScope<Any?>) {
        // Runs the stats refresh on the default dispatcher, emits its result once, then finishes.
        emitter.emit(withContext(Dispatchers.Default) { viewModel.refreshStats() })
    }
}
