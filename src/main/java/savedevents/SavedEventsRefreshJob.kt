package savedevents

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel

/**
 * The swipe-refresh job of the saved events screen, launched in the view model's scope. The
 * completion argument is the coroutine plumbing of the first commit's form and is not used.
 */
class SavedEventsRefreshJob(
    private val viewModel: SavedEventsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
