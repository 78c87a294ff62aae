/*
 * A navigation action to the private-participant screen. It carries participantId as a Long
 * argument under the key the destination reads.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** From the participant-detail sheet to the private-participant view of [participantId]. */
data class PrivateParticipantDirection(val participantId: Long) : NavDirections {
    override val actionId: Int
        get() = R.id.action_participantDetailBottomSheetFragment_to_privateParticipantFragment

    /**
     * A fresh Bundle is built on each access.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putLong("participantId", participantId) }
}
