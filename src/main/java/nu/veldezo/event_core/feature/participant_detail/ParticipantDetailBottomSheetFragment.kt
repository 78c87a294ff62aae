package nu.veldezo.event_core.feature.participant_detail

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KProperty

/** The participant-detail sheet of the participant in its arguments. */
class ParticipantDetailBottomSheetFragment : BottomSheetDialogFragment() {

    val viewModel: ParticipantDetailViewModel by viewModels()

    val navArgs: ParticipantDetailBottomSheetFragmentArgs by navArgs()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ParticipantDetailBottomSheetFragment::viewModel)
    }
}
