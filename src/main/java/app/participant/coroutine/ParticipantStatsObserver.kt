/*
 * Shows a participant's progress as a label and a progress bar whenever a new progress value is
 * observed.
 */
package app.participant.coroutine

import androidx.lifecycle.Observer
import app.stats.ParticipantProgress
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class ParticipantStatsObserver(private val fragment: ParticipantDetailBottomSheetFragment) : Observer<ParticipantProgress?> {
    override fun onChanged(participantProgress: ParticipantProgress?) {
        // A null progress leaves the label and bar unchanged.
        participantProgress?.also { progress ->
            fragment.binding.progressLabel.text = progress.text(fragment.requireContext(), null)
            // The bar is given percentage() directly, so it assumes the bar's max matches that
            // scale.
            fragment.binding.progressBar.progress = progress.percentage()
        }
    }
}
