package app.participant.coroutine

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import va.k0_2

class SingleRefreshStatsContinuation(
    val viewModel: ParticipantDetailViewModel
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(emitter: LiveDataScope<Any?>) {
        // Runs the stats refresh on the k0_2.a context, emits its result once, then finishes.
        val x = withContext(k0_2.a, RefreshStatsCoroutine(viewModel, null))
        emitter.emit(x)
    }
}
