/*
 * Runs as a suspend lambda given a scope, and each invocation waits for the followers view model's
 * refresh to return.
 */
package followers

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.followers.FollowersViewModel

/**
 * The swipe-refresh job of the followers screen, launched in the view model's scope.
 */
class FollowersRefreshJob(
    private val viewModel: FollowersViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
