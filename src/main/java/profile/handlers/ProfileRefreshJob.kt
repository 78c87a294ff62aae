/*
 * A suspend block, called with a CoroutineScope, that awaits the profile view model's refresh and
 * ignores whatever it returns.
 */
package profile.handlers

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.profile.ProfileViewModel

/**
 * The swipe-refresh job of the global profile screen, launched in the view model's scope.
 */
class ProfileRefreshJob(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
