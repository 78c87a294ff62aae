/*
 * Lists the headers of the events overview, each with its title string and whether it shows an
 * arrow; only SPORTS shows none.
 */
package nu.veldezo.event_core.feature.events_overview.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R

enum class EventsOverviewHeaderType(@StringRes val titleRes: Int, val showArrow: Boolean) {
    SPORTS(R.string.events_overview_header_sports, false),
    TODAY(R.string.events_overview_header_today, true),
    UPCOMING(R.string.events_overview_header_upcoming, true),
    FINISHED(R.string.events_overview_header_finished, true)
}
