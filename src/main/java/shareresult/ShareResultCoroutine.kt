/*
 * Does not share anything itself. It only sets shareRequested to true on the view model.
 */
package shareresult

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel

/** Asks [viewModel] to share the result. */
class ShareResultCoroutine(
    private val viewModel: ShareResultViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shareRequested.value = true
    }
}
