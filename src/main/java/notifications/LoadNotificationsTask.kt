package notifications

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel

/**
 * The swipe-refresh job of the notifications screen, launched in the view model's scope. The
 * completion argument is the coroutine plumbing of the first commit's form and is not used.
 */
class LoadNotificationsTask(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotifications()
    }
}
