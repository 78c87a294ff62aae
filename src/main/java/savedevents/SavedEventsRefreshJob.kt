/*
 * Implements a suspend function of a CoroutineScope, so it can be passed wherever a launch block
 * is expected. Invoking it awaits the view model's refresh.
 */
package savedevents

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel

/**
 * The swipe-refresh job of the saved events screen, launched in the view model's scope.
 */
class SavedEventsRefreshJob(
    private val viewModel: SavedEventsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
