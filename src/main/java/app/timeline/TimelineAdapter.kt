/*
 * Feeds a horizontal RecyclerView from a mixed list of Participant, Profile and String marker
 * items, mapping each to a view type and its own view holder. Holders get click wrappers that call
 * back into this adapter, and the adapter forwards those clicks to its constructor callbacks.
 * Binding fills in names, avatars or initials and race progress. While a race is DURING, a job
 * launched on the lifecycle owner keeps the progress updated. These jobs are tracked in each
 * holder's statsJob and in activeJobs, and they are cancelled on rebind, on recycling and on
 * detach.
 */
package app.timeline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.HorizontalAddParticipantItemBinding
import app.binding.HorizontalParticipantItemBinding
import app.binding.HorizontalProfileParticipantItemBinding
import app.binding.HorizontalProfilePlaceholderItemBinding
import app.listeners.Unbindable
import app.state.ParticipantProfileState
import app.theme.ThemeColors
import ui.launchWhenInState
import coil.load
import com.mylaps.eventapp.millenniumrunning.R
import feature.timeline.viewholder.ClickableViewHolder
import feature.timeline.viewholder.HorizontalParticipantViewHolder
import feature.timeline.viewholder.HorizontalProfileViewHolder
import feature.timeline.viewholder.ProgressViewHolder
import feature.timeline.viewholder.autoUpdateProgress
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState

/**
 * ItemClickListener passes the raw list item to onItemClick, and the placeholder holder reaches
 * onAddClick through AddClickAction.
 */
internal class TimelineAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val enabled: Boolean,
    val onItemClick: (Any) -> Unit,
    val onAddClick: () -> Unit,
    val onFindClick: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    // 0: participant, 1: profile placeholder, 2: own profile, 3: add participant
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is Participant -> 0
        is Profile -> 2
        is String -> {
            // Only the exact string "no_profile" selects placeholder type 1; any other string, say
            // "x", falls through to add-participant type 3.
            if (item == "no_profile") 1 else 3
        }

        else -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HorizontalParticipantViewHolder -> {
                // The cast holds because only type 0, which is chosen for Participant items,
                // creates this holder; a mismatch would throw ClassCastException.
                item as Participant
                holder.apply {
                    // Holders are reused, so the previous item's live job is cancelled and the old
                    // bindings are dropped before new data is written; otherwise an earlier
                    // participant's updates could overwrite these views.
                    statsJob?.cancel()
                    unbind()

                    binding.followButton.setProfileState(item)
                    binding.followButton.setLoading(false)

                    val profile = item.profile
                    profile?.avatar?.let { binding.image.load(it) }
                    binding.initials.text = item.initials()
                    // Initials are shown only when there is no avatar.
                    binding.initials.isVisible = profile?.avatar == null
                    // The current user's own entry shows the timeline_you string instead of a full
                    // name.
                    binding.name.text = if (item.isMe) {
                        binding.root.context.getString(R.string.timeline_you)
                    } else {
                        item.fullName()
                    }

                    // BEFORE and AFTER get a one-time progress value and DURING gets live updates;
                    // any other state leaves the progress view untouched.
                    when (item.race.raceState) {
                        RaceState.BEFORE, RaceState.AFTER -> {
                            binding.progress.setProgress(
                                item.progress().percentage()
                            )
                        }

                        RaceState.DURING -> {
                            // During the race, stats update while the lifecycle is at least
                            // RESUMED. The job is kept in activeJobs so detaching cancels it.
                            // Cancelled jobs leave the list, which keeps only the running ones.
                            activeJobs.removeAll { !it.isActive }
                            // The returned job is held in statsJob, so this holder can cancel it
                            // on rebind or recycle, and in activeJobs, so it can be cancelled in
                            // bulk on detach.
                            statsJob = lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                                autoUpdateProgress(holder, item)
                            }.also { activeJobs.add(it) }
                        }

                        else -> {}
                    }
                }
            }

            is HorizontalProfileViewHolder -> {
                item as Profile
                holder.apply {
                    statsJob?.cancel()
                    unbind()

                    binding.initials.text = item.initials()
                    binding.name.text = binding.root.context.getString(R.string.timeline_your_profile)
                    item.avatar?.let { binding.image.load(it) }
                    binding.initials.isVisible = item.avatar == null

                    // Progress is set only when the profile has a linked participant; otherwise
                    // the progress view is left as it was.
                    val participant = item.participant
                    if (participant != null) {
                        when (participant.race.raceState) {
                            RaceState.BEFORE, RaceState.AFTER -> {
                                binding.progress.setProgress(
                                    participant.progress().percentage()
                                )
                            }

                            RaceState.DURING -> {
                                // Cancelled jobs leave the list, which keeps only the running ones.
                                activeJobs.removeAll { !it.isActive }
                                statsJob = lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                                    autoUpdateProgress(holder, participant)
                                }.also { activeJobs.add(it) }
                            }

                            else -> {}
                        }
                    }
                }
            }

            is ProgressViewHolder -> {
                // The placeholder always shows the add icon in the theme's primary colour with
                // loading turned off.
                holder.binding.followButton.setProfileState(
                    ParticipantProfileState(
                        R.drawable.ic_add,
                        ThemeColors.primaryColor(),
                    )
                )
                holder.binding.followButton.setLoading(false)
            }
        }
    }

    /**
     * Create and return a ViewHolder for a different profile/participant type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // These codes match getItemViewType; the inflated views are not attached to parent here
        // because RecyclerView attaches them itself.
        0 -> {
            HorizontalParticipantViewHolder(
                binding = HorizontalParticipantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                lifecycleOwner = lifecycleOwner,
                listener = ItemClickListener(this),
            )
        }

        1 -> {
            ProgressViewHolder(
                binding = HorizontalProfilePlaceholderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                clickListener = AddClickAction(this),
            )
        }

        3 -> {
            ClickableViewHolder(
                binding = HorizontalAddParticipantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                clickListener = AddParticipantAction(this),
            )
        }

        else -> {
            // This branch covers code 2 (Profile) and any other code.
            HorizontalProfileViewHolder(
                binding = HorizontalProfileParticipantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                lifecycleOwner = lifecycleOwner,
                listener = ProfileClickAction(this),
            )
        }
    }

    /**
     * Stops every tracked job once the adapter leaves its RecyclerView, then empties the list so
     * no job is still held.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    /**
     * A recycled holder drops its bindings and stops its live job; that job stays in activeJobs
     * until a later DURING bind prunes it or detach clears it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is Unbindable) {
            holder.unbind()
        }
        when (holder) {
            is HorizontalParticipantViewHolder -> holder.statsJob?.cancel()
            is HorizontalProfileViewHolder -> holder.statsJob?.cancel()
        }
    }

    private val activeJobs = mutableListOf<Job>()

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            // Contents are compared with equals, so for a type without its own equals this means
            // identity.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Profiles and Participants count as the same item when their ids match, for
                // example an old and a new Profile both with id 5, so DiffUtil updates that row in
                // place rather than removing and inserting it.
                if (oldItem is Profile && newItem is Profile) return oldItem.id == newItem.id
                if (oldItem is Participant && newItem is Participant) return oldItem.id == newItem.id
                // Items of different classes never match. Any two items that share some other
                // class, such as two Strings, count as the same item and are then told apart only
                // by areContentsTheSame.
                if (oldItem::class != newItem::class) return false
                return true
            }
        }
    }

}
