package pc

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.events_list.EventsListViewModel

/**
 * The swipe-refresh job of the events list, launched in the view model's scope. The completion
 * argument is the coroutine plumbing of the first commit's form and is not used.
 */
class k_2(
    private val viewModel: EventsListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
