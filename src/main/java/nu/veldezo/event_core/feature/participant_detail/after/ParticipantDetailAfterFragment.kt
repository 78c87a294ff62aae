/*
 * Shows the post-race part of the participant-detail sheet in the shared child layout. It fills
 * the final time from the sheet's participant and the splits and multi-sport stats texts, and it
 * adds a share button that opens the share screen with the sheet's participant id.
 */
package nu.veldezo.event_core.feature.participant_detail.after

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentParticipantDetailChildBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/** A participant's detail after the race, inside the participant-detail sheet: final time, splits and multi-sport stats. */
class ParticipantDetailAfterFragment : Fragment(R.layout.fragment_participant_detail_child) {

    /**
     * Scoped to the parent fragment, so this child reads the same detail state as the sheet.
     * requireParentFragment throws if this fragment is not nested.
     */
    private val detail: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentParticipantDetailChildBinding.bind(view)
        // A null participant sets null text, which empties the time field.
        detail.participant.observe(viewLifecycleOwner) { binding.time.text = it?.formattedDuration() }
        // Only this fragment turns the share button on; the before and during fragments leave it
        // untouched.
        binding.shareResult.visibility = View.VISIBLE
        binding.shareResult.setOnClickListener {
            findNavController().navigate(R.id.action_participantDetailBottomSheetFragment_to_shareResultFragment, bundleOf("participantId" to detail.participantId))
        }
        detail.splitsText.observe(viewLifecycleOwner) { binding.splits.text = it }
        detail.multiSportStatsText.observe(viewLifecycleOwner) { binding.multiSportStats.text = it }
    }
}
