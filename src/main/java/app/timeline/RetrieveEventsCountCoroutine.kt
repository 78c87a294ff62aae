/*
 * Clears eventsCache and calls repository.events(1), then sets eventsCount from countEvents() only
 * when that call returns non-null.
 */
package app.timeline

import app.network.fetchOrNull
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

internal suspend fun TimelineViewModel.retrieveEventsCount() {
    eventsCache.clear()
    repository.events(1).fetchOrNull()?.let {
        eventsCount.value = countEvents()
    }
}
