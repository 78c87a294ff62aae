/*
 * A suspend function object with one CoroutineScope argument that awaits the events list view
 * model's refresh, for code that launches such blocks.
 */
package pc

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.events_list.EventsListViewModel

/**
 * The swipe-refresh job of the events list, launched in the view model's scope.
 */
class EventsListRefreshJob(
    private val viewModel: EventsListViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
