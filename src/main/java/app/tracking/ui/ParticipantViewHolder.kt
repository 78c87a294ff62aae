/*
 * A pager page bound to one participant. reset clears the page before reuse. showStatus fills the
 * status line. The click listener, set once in init, reports the page's position at the time of
 * the tap.
 */
package app.tracking.ui

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.PagerItemParticipantBinding
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant

/**
 * One page of the tracking map's participant pager. A tap hands the page's position to
 * [clickHandler]; [job] is the status refresh that [ParticipantAdapter] runs for a racing participant.
 */
class ParticipantViewHolder(
    val binding: PagerItemParticipantBinding,
    val lifecycleOwner: LifecycleOwner,
    clickHandler: ParticipantClickHandler,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set and cancelled from outside; nothing in this holder touches it.
     */
    var job: Job? = null

    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // The position is read at tap time, so a page that has moved since binding reports
            // where it is now. Taps during removal, with NO_POSITION, are dropped.
            if (position != RecyclerView.NO_POSITION) clickHandler(position)
        }
    }

    /** Clears what the page showed of its previous participant. */
    fun reset() {
        binding.image.setImageDrawable(null)
        binding.status.text = null
    }

    /** The participant's state, with the time and distance so far while racing. */
    fun showStatus(participant: Participant) {
        val stats = participant.statsText()
        val state = participant.formatState(binding.root.context, null)
        // The state text ends with the time that the stats begin with, so the stats follow the state's name.
        binding.status.text = if (stats.isEmpty()) state else "${state.substringBefore(" · ")} · $stats"
    }
}
