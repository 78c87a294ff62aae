package timeline

import app.timeline.refreshTimeline
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

/**
 * The swipe-refresh job of the timeline screen, launched in the view model's scope. The
 * completion argument is the coroutine plumbing of the first commit's form and is not used.
 */
class TimelineRefreshJob(
    private val viewModel: TimelineViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.refreshTimeline(viewModel)
    }
}
