/*
 * A suspend function object given the launching scope; each invocation waits for the notifications
 * view model's loadNotifications to return.
 */
package notifications

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel

/**
 * The swipe-refresh job of the notifications screen, launched in the view model's scope.
 */
class LoadNotificationsTask(
    private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotifications()
    }
}
