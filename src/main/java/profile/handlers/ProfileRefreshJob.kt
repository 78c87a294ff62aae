package profile.handlers

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.profile.ProfileViewModel

/**
 * The swipe-refresh job of the global profile screen, launched in the view model's scope. The
 * completion argument is the coroutine plumbing of the first commit's form and is not used.
 */
class ProfileRefreshJob(
    private val viewModel: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
