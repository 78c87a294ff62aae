/*
 * Navigation directions to the tracking map that carry a race id.
 */
package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** To the tracking map, on one race; -1 gives none, and the map picks the race to show. */
class TrackingDirections(val raceId: Long = -1L) : NavDirections {
    override val actionId: Int = R.id.action_global_tracking

    override val arguments: Bundle
        get() = bundleOf("raceId" to raceId)
}
