package nu.veldezo.event_core.feature.participant_detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The participant-detail sheet's arguments: the participant's id ("participantId"). */
class ParticipantDetailBottomSheetFragmentArgs(@JvmField val participantId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ParticipantDetailBottomSheetFragmentArgs(bundle.getLong("participantId"))
    }
}
