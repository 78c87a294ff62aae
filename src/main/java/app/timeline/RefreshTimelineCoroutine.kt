/*
 * Refreshes in a fixed order: prepareRefresh, then the timeline and profile refreshes inside one
 * joined child coroutine, then finishRefresh.
 */
package app.timeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

internal suspend fun CoroutineScope.refreshTimeline(viewModel: TimelineViewModel) {
    viewModel.prepareRefresh()
    launch {
        viewModel.launchTimelineRefresh()
        viewModel.launchProfilesRefresh()
    }.join()
    viewModel.finishRefresh()
}
