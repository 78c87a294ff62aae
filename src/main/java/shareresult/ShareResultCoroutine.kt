package shareresult

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel

/** Asks [viewModel] to share the result. */
class ShareResultCoroutine(
    private val viewModel: ShareResultViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shareRequested.value = true
    }
}
