package nu.veldezo.event_core.feature.participant_detail.during

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import navigation.lazyNavController

/** A participant's detail during the race, inside the participant detail sheet. */
class ParticipantDetailDuringFragment : Fragment() {

    val viewModel: ParticipantDetailDuringViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()
}
