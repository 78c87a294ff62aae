/*
 * A navigation direction to the race list sheet that passes the race on show as the selected one.
 */
package nu.veldezo.event_core.feature.tracking

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** From the tracking map to the race list sheet, with the race now shown. */
data class SelectRaceAction(val raceId: Long) : NavDirections {
    override val actionId: Int get() = R.id.action_tracking_map_to_race_list

    /**
     * Unlike RaceInfoAction, the key here is selectedRaceId, and it must match the list
     * destination's argument name.
     */
    override val arguments: Bundle get() = Bundle().apply { putLong("selectedRaceId", raceId) }
}
