/*
 * NavDirections for the overview-to-search action: navigation reads actionId to pick the action
 * and arguments to get its values. arguments builds a new Bundle on every read, and a null filter
 * is stored as a null string under "filter".
 */
package overview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** From the events overview to its search ("filter", "eventId", "showMap"). */
data class OverviewSearchDirections(val filter: String?, val eventId: Long, val showMap: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_eventsOverviewFragment_to_searchEventsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("filter", filter)
            putLong("eventId", eventId)
            putBoolean("showMap", showMap)
        }
}
