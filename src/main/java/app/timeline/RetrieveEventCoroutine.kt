/*
 * Requests the event for ThemeColors.eventId() from the repository and ignores the returned value.
 */
package app.timeline

import app.network.fetchOrNull
import app.theme.ThemeColors
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

internal suspend fun TimelineViewModel.retrieveEvent() {
    repository.event(ThemeColors.eventId()).fetchOrNull()
}
