/*
 * Navigation directions from the event-detail sheet to event search. As a data class, equality
 * compares filter, eventId and showMap.
 */
package eventdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** From the event-detail sheet to the events like event "eventId" (with "filter", "showMap"). */
data class EventDetailSearchDirections(val filter: String?, val eventId: Long, val showMap: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_eventDetailBottomSheetFragment_to_searchEventsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // A null filter is stored as a null entry under "filter".
            putString("filter", filter)
            putLong("eventId", eventId)
            putBoolean("showMap", showMap)
        }
}
