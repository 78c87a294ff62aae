/*
 * A ListAdapter over a mixed list of Participant items and a placeholder value, diffed by the
 * shared item callback. submitRanking feeds it. getItemViewType maps Participant items to type 0
 * and everything else to the empty type, and onCreateViewHolder builds the matching holder.
 * Binding a participant whose race state is DURING starts a job through launchWhenInState and
 * keeps it in the holder's statsJob. Rebinding and recycling both cancel that job, so a reused row
 * never runs two updaters.
 */
package ranking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticipantRankingBinding
import com.mylaps.eventapp.millenniumrunning.R
import features.isVisible
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import ranking.viewholder.ParticipantRankingViewHolder
import ranking.viewholder.ProfileStateButtonBinder
import ranking.viewholder.RankingEmptyViewHolder
import ranking.viewholder.autoUpdateStats
import ui.launchWhenInState

/**
 * The rows of a ranking: the participants in ranked order, or the empty state with its retry
 * button. A running participant's row is refreshed each second while [lifecycleOwner] is resumed.
 */
class RankingAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onParticipantClick: (Participant) -> Unit,
    private val onRetryClick: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Anything that is not a Participant, such as the "empty" placeholder from submitRanking, gets
     * the empty type, and onCreateViewHolder tests for 0.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is Participant) 0 else RankingEmptyViewHolder.TYPE_EMPTY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val binding = ParticipantRankingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The Participant is looked up from the position when the click happens, not captured
            // here, because one holder is reused for many rows.
            ParticipantRankingViewHolder(binding, lifecycleOwner) { position -> onParticipantClick(getItem(position) as Participant) }
        } else {
            // The cast relies on RecyclerView passing itself as the parent. The retry callback is
            // handed to the holder, and it stays fixed for the holder's life.
            RankingEmptyViewHolder.create(parent as RecyclerView, onRetryClick).apply {
                // The ranking's own texts: its button reloads (the holder's are the participants', whose button opens the settings).
                itemView.findViewById<TextView>(R.id.message).setText(R.string.ranking_empty_message)
                itemView.findViewById<EventButton>(R.id.button).setText(R.string.ranking_empty_reload)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty-state rows need no binding, because their texts and click are set when they are
        // created.
        if (holder !is ParticipantRankingViewHolder) return
        val participant = getItem(position) as Participant
        // Cancel the updater left from this holder's previous item first; otherwise the old
        // participant's job would keep writing into the row now showing someone else.
        holder.statsJob?.cancel()
        holder.onRankingUpdate(participant, participant.race.state)
        holder.itemView.findViewById<EventProfileStateButton>(R.id.followButton)
            .isVisible(arrayOf(Feature.LIVE_TRACKING), true, ProfileStateButtonBinder(participant))
        // Only a participant whose race state is DURING gets a live updater. For any other state
        // the row stays as bound.
        if (participant.state.raceState == RaceState.DURING) {
            holder.statsJob = lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                // The job works with the participant and race state as bound. When newer data
                // arrives through a submit and the row is rebound, the old job is cancelled and
                // replaced.
                autoUpdateStats(holder, participant, participant.race.state)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ParticipantRankingViewHolder) {
            // A recycled holder may still own a running updater, so it is stopped before the
            // holder's own cleanup runs.
            holder.statsJob?.cancel()
            holder.onViewRecycled()
        }
    }

    /** Shows [participants], or the empty state when there are none. */
    fun submitRanking(participants: List<Participant>) = submitList(participants.ifEmpty { listOf("empty") })

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            // Participants match by id, so a changed participant updates in place rather than
            // being removed and inserted. Other items, such as the placeholder, match by equality.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is Participant && newItem is Participant) oldItem.id == newItem.id else oldItem == newItem

            // Contents are compared with equals, so whether a changed participant gets rebound
            // depends on Participant's equals. The suppression silences the lint warning about
            // equality on Any.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
