/*
 * Navigation directions to the events overview that pack query, year and favoritesOnly into a
 * Bundle.
 */
package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** To the events overview: an optional search text, a year (-1 for any) and whether only favourites show. */
class EventsOverviewAction(val query: String?, val year: Long, val favoritesOnly: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_global_eventsOverviewFragment

    /**
     * A new Bundle is built on each read, and a null query is stored as a null entry.
     */
    override val arguments: Bundle
        get() = bundleOf("query" to query, "year" to year, "favoritesOnly" to favoritesOnly)
}
