/*
 * Shows the in-race part of the participant-detail sheet: the running timer, splits and
 * multi-sport stats from the sheet's view model. It also shows a ranking link that exists only
 * while a participant is loaded and hands that participant to a ClickDispatcher.
 */
package nu.veldezo.event_core.feature.participant_detail.during

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.listeners.ClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentParticipantDetailChildBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/** A participant's detail during the race, inside the participant detail sheet: running time, splits, stats and the ranking link. */
class ParticipantDetailDuringFragment : Fragment(R.layout.fragment_participant_detail_child) {

    /**
     * Scoped to this fragment itself, unlike detail, which is shared with the sheet.
     */
    val viewModel: ParticipantDetailDuringViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()

    private val detail: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentParticipantDetailChildBinding.bind(view)
        detail.duringTimer.observe(viewLifecycleOwner) { binding.time.text = it }
        detail.splitsText.observe(viewLifecycleOwner) { binding.splits.text = it }
        detail.multiSportStatsText.observe(viewLifecycleOwner) { binding.multiSportStats.text = it }
        // Rebinds the link on every participant change, so a new participant replaces the one
        // captured by the earlier listener.
        detail.participant.observe(viewLifecycleOwner) { participant ->
            binding.rankingLink.visibility = if (participant != null) View.VISIBLE else View.GONE
            // With no participant the listener is set to null, which removes one left from an
            // earlier participant. Code 6 and the participant go to the dispatcher as they are.
            binding.rankingLink.setOnClickListener(participant?.let { ClickDispatcher(this, 6, it) })
        }
    }
}
