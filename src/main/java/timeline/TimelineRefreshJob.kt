/*
 * Invoked with a scope, it passes that same scope and the view model to the refreshTimeline
 * extension, which runs the refresh in it.
 */
package timeline

import app.timeline.refreshTimeline
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

/**
 * The swipe-refresh job of the timeline screen, launched in the view model's scope.
 */
class TimelineRefreshJob(
    private val viewModel: TimelineViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.refreshTimeline(viewModel)
    }
}
