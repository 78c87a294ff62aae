/*
 * Shows the pre-race part of the participant-detail sheet: the sheet's countdown, formatted, in
 * the shared child layout's time field.
 */
package nu.veldezo.event_core.feature.participant_detail.before

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.stats.ParticipantProgress
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentParticipantDetailChildBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/** A participant's detail before the race, inside the participant-detail sheet: the countdown to the start. */
class ParticipantDetailBeforeFragment : Fragment(R.layout.fragment_participant_detail_child) {

    /**
     * Parent-scoped like the other child fragments, so the countdown comes from the sheet's own
     * view model.
     */
    private val detail: ParticipantDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentParticipantDetailChildBinding.bind(view)
        // A null countdown skips formatting and clears the text.
        detail.beforeTimer.observe(viewLifecycleOwner) { binding.time.text = it?.let(ParticipantProgress::formatDuration) }
    }
}
