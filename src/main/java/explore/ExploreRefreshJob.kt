/*
 * Runs as a suspend lambda given a scope, and each call waits for the explore view model's refresh
 * to finish.
 */
package explore

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.explore.ExploreViewModel

/**
 * The swipe-refresh job of the explore screen, launched in the view model's scope.
 */
class ExploreRefreshJob(
    private val viewModel: ExploreViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
