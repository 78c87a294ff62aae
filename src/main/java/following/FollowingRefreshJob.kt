/*
 * A suspend function object whose every invocation waits for the following view model's refresh to
 * finish.
 */
package following

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.following.FollowingViewModel

/**
 * The swipe-refresh job of the following screen, launched in the view model's scope.
 */
class FollowingRefreshJob(
    private val viewModel: FollowingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
