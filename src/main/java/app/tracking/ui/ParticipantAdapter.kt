/*
 * Binds participants to pager items, and redraws the status of racing participants in
 * lifecycle-aware jobs. Lists submitted through ListAdapter are diffed with DIFF_CALLBACK. Each
 * bind cancels the holder's previous job and fills in name, number, picture or initials and the
 * GPS badge. It then either starts a job gated on RESUMED, for racing participants, or draws the
 * status once. Jobs are tracked both on the holder and in pendingJobs. Recycling cancels one
 * holder's job, and detaching from the RecyclerView cancels all of them. Clicks go through
 * ParticipantClickHandler to onParticipantClick.
 */
package app.tracking.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.GpsStatus
import nu.veldezo.event_core.global.EventColors
import app.binding.PagerItemParticipantBinding
import ui.launchWhenInState

class ParticipantAdapter(
    val lifecycleOwner: LifecycleOwner,
    val onParticipantClick: (Participant) -> Unit,
) : ListAdapter<Participant, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // Jobs started for participants that are currently racing
    val pendingJobs = mutableListOf<Job>()

    companion object {
        // Items match by id and then compare by equals. A participant whose fields changed but
        // whose id is the same is rebound in place rather than removed and inserted.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Participant>() {
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Participant, newItem: Participant) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Each holder gets its own handler. The handler looks up the participant by position at
        // click time, not at bind time.
        val onClick = ParticipantClickHandler(this)

        return ParticipantViewHolder(
            PagerItemParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            lifecycleOwner,
            onClick,
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is ParticipantViewHolder) {
            val participant = getItem(position)

            // A reused holder may still run a status job for its previous participant, so that job
            // is cancelled before the new data is drawn.
            holder.job?.cancel()
            holder.reset()

            with(holder.binding) {
                followButton.setProfileState(participant)

                initials.text = participant.initials()
                // White initials on the event colour, as on the map's markers.
                initials.backgroundTintList = EventColors.primaryColorStateList()
                name.text = participant.displayName
                number.text = participant.displayNumber()
                // Without an image URL, no load is started.
                participant.profile?.imageUrl?.let { image.load(it) }
                // Initials are hidden as soon as a URL exists, even before the image has loaded.
                initials.isGone = (participant.profile?.imageUrl != null)

                when (participant.state.raceState) {
                    RaceState.DURING -> {
                        // Status is redrawn only while the owner is RESUMED. The job is kept on
                        // the holder so rebinding or recycling can cancel it.
                        // Cancelled jobs leave the list, which keeps only the running ones.
                        pendingJobs.removeAll { !it.isActive }
                        holder.job = holder.lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                            holder.showStatus(participant)
                        }

                        // holder.job was assigned just above, so the !! cannot fail here.
                        pendingJobs.add(holder.job!!)
                    }

                    // Finished and not-yet-started races draw their status once, with no job.
                    RaceState.AFTER, RaceState.BEFORE -> holder.showStatus(participant)
                    else -> {}
                }

                val status = participant.gpsStatus()
                // An Unavailable status hides the card. Any other status supplies both the card
                // colour and the icon.
                gpsStatusCard.isGone = status == GpsStatus.Unavailable
                if (status != GpsStatus.Unavailable) {
                    gpsStatusCard.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, status.colorRes))
                    gpsStatusIcon.setImageResource(status.iconRes)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancels every job still tracked, so no status job outlives the adapter's attachment.
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
    }

    /**
     * Only this holder's job is cancelled. Its entry stays in pendingJobs until the next racing
     * bind prunes inactive jobs.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ParticipantViewHolder) {
            holder.job?.cancel()
        }
    }
}
