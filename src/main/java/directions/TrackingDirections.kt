package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** To the tracking map, on one race; 0 opens the race last viewed there. */
class TrackingDirections(val raceId: Long = 0L) : NavDirections {
    override val actionId: Int = R.id.action_global_tracking

    override val arguments: Bundle
        get() = bundleOf("raceId" to raceId)
}
