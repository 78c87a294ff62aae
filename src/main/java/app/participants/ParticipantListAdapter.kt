/*
 * Feeds a RecyclerView with a mix of Participant rows and two marker strings: "empty" for the
 * empty state and "load_next" for paging. getItemViewType maps each item to a view type,
 * onCreateViewHolder builds the matching holder with its views looked up by hand, and
 * onBindViewHolder fills it. A participant whose race is running gets a coroutine that refreshes
 * its row once per second. Each such job is stored both on its holder and in activeJobs, so
 * rebinding, recycling or detaching the adapter cancels it. submitParticipants builds the list and
 * appends at most one marker, and the DiffUtil callback matches participants by id.
 */
package app.participants

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.CommitCallback
import coil.load
import com.github.lzyzsd.circleprogress.DonutProgress
import com.mylaps.eventapp.millenniumrunning.R
import app.binding.GlobalParticipantItemBinding
import app.binding.ParticipantItemBinding
import features.isVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.components.SportChip
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature
import paging.LoadNextViewHolder
import ranking.viewholder.RankingEmptyViewHolder
import ui.launchWhenInState

/**
 * showPosition chooses the global row layout for every participant. showEmptyState lets an empty
 * submission show the empty row. onLoadNext runs whenever the load-next row is bound.
 */
class ParticipantListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val showPosition: Boolean = false,
    private val showEmptyState: Boolean = false,
    val onItemClick: (Participant) -> Unit = {},
    val onEmptyButtonClicked: () -> Unit = {},
    private val onLoadNext: () -> Unit = {},
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The form the search screen builds: rows live with [fragment]'s lifecycle, and with
     * [showSettings] an empty list shows the empty state, whose button calls [settingsNavigator].
     */
    constructor(
        fragment: Fragment,
        showSettings: Boolean,
        participantClickHandler: (Any) -> Unit,
        settingsNavigator: () -> Unit,
        nextPageLoader: () -> Unit,
    ) : this(
        lifecycleOwner = fragment,
        showEmptyState = showSettings,
        onItemClick = participantClickHandler,
        onEmptyButtonClicked = settingsNavigator,
        onLoadNext = nextPageLoader,
    )

    // Holds the running auto-update jobs of both row kinds. Finished jobs are pruned before each
    // add, and clearJobs empties the list.
    private val activeJobs = mutableListOf<Job>()

    // View types: 0 is a participant row, 1 a global participant row, 2 the load-next marker and 3
    // the empty marker. For example, with showPosition true every Participant gets type 1 and the
    // item_participant_global layout.
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Participant -> if (showPosition) {
                1 // Global participant list
            } else {
                0 // Participant list
            }
            is String -> if (item == "load_next") 2 else if (item == "empty") {
                3
            } else {
                0
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ParticipantViewHolder) {
            val participant: Participant = item as Participant
            // A trailing marker row takes currentList.lastIndex. When "load_next" is appended, no
            // participant counts as last, so every participant row keeps its divider.
            val isLastItem = position == currentList.lastIndex

            // Cancel first, because a recycled holder may still carry the job of the participant
            // it showed before. That job would otherwise keep overwriting this row with the old
            // participant.
            holder.autoUpdateJob?.cancel()
            holder.resetState()

            with(holder.binding) {
                // Follow button
                followButton.isVisible(arrayOf(Feature.LIVE_TRACKING), true) {
                    setProfileState(participant)
                }

                // Start number
                startNumber.text = participant.startNumber ?: ""

                // Avatar
                if (participant.image?.url != null) {
                    holder.binding.image.load(participant.image?.url)
                }

                // Initials placeholder
                holder.binding.initials.text = participant.initials()
                // The initials show only when there is no image URL. When a URL exists, the image
                // is loaded and the initials are hidden.
                holder.binding.initials.visibility = if (participant.image?.url == null) View.VISIBLE else View.GONE

                // Name
                holder.binding.name.text = participant.statusLabel()

                // Divider
                holder.binding.divider.visibility = if (!isLastItem) View.VISIBLE else View.GONE

                // Status
                when (participant.state.raceState) {
                    // Default state
                    RaceState.BEFORE, RaceState.AFTER -> {
                        // Outside a running race the row is bound once and is not refreshed.
                        holder.bindParticipant(participant)
                    }

                    // Auto update while running
                    RaceState.DURING -> {
                        // While the race is running, the row rebinds once per second, but only
                        // while the lifecycle is RESUMED. The job is kept on the holder so
                        // rebinding or recycling cancels it. It is also kept in activeJobs so
                        // detaching cancels it.
                        // Cancelled jobs leave the list, which keeps only the running ones.
                        activeJobs.removeAll { !it.isActive }
                        // The job captures the participant from this bind, so it keeps redrawing
                        // that same object until it is cancelled. A new submission that changes
                        // the row rebinds it and replaces the job.
                        holder.autoUpdateJob = holder.lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                            while (isActive) {
                                holder.bindParticipant(participant)
                                // The loop waits one second between refreshes. delay is also a
                                // cancellation point, so cancelling the job stops the loop at its
                                // next wait.
                                delay(1000L)
                            }
                        }.also { activeJobs.add(it) }
                    }

                    else -> {
                        // Display nothing
                    }
                }
            }
        } else if (holder is GlobalParticipantViewHolder) {
            val participant: Participant = item as Participant
            val isLastItem = position == currentList.lastIndex

            // Same as above for the global row. Its running job is stored in autoUpdateJob.
            holder.autoUpdateJob?.cancel()
            holder.resetState()

            with(holder.binding) {
                // Follow button
                followButton.setProfileState(participant)
                followButton.setLoading(false)

                // Event name
                val event = participant.event
                eventName.text = event?.name
                // The event name is hidden when the participant has no event, so the row leaves no
                // blank line for it.
                eventName.visibility = if (event != null) View.VISIBLE else View.GONE

                // Avatar
                if (participant.image?.url != null) {
                    holder.binding.image.load(participant.image?.url)
                }

                // Initials placeholder
                holder.binding.initials.text = participant.initials()
                holder.binding.initials.visibility = if (participant.image?.url == null) View.VISIBLE else View.GONE

                // Divider
                holder.binding.divider.visibility = if (!isLastItem) View.VISIBLE else View.GONE

                // Name
                holder.binding.name.text = participant.statusLabel()

                // Sport
                val sport = participant.race?.sport ?: Sport.UNKNOWN
                // A missing race or an UNKNOWN sport hides the chip. setSport is called only for a
                // known sport.
                if (sport != Sport.UNKNOWN) {
                    holder.binding.sport.setSport(sport)
                }
                holder.binding.sport.visibility = if (sport != Sport.UNKNOWN) View.VISIBLE else View.GONE

                // Status
                when (participant.state.raceState) {
                    // Default state
                    RaceState.BEFORE, RaceState.AFTER -> {
                        // Outside a running race the progress ring is set once, from
                        // progress().percent().
                        holder.binding.progress.progress = participant.progress().percent()
                    }

                    // Auto update while running
                    RaceState.DURING -> {
                        // Refreshes only the progress ring, once per second, while RESUMED.
                        // Cancelled jobs leave the list, which keeps only the running ones.
                        activeJobs.removeAll { !it.isActive }
                        // Unlike the plain row, this loop updates only the progress ring. The
                        // name, sport and event name stay as they were set at bind time.
                        holder.autoUpdateJob = holder.lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) {
                            while (isActive) {
                                holder.binding.progress.progress = participant.progress().percent()
                                delay(1000L)
                            }
                        }.also { activeJobs.add(it) }
                    }

                    else -> {
                        // Display nothing
                    }
                }
            }
        } else if (holder is LoadNextViewHolder) {
            // Binding the marker row is what requests the next page. The request is made each time
            // this row is bound, including a rebind after it scrolls back into view.
            onLoadNext()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Builds the exception for a required child view that is absent, naming the view by its
        // resource name.
        fun missingView(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Participant list
        if (viewType == 0) {
            // Type 0 inflates item_participant, and every lookup below throws if its view is
            // absent.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false)
            val background = ViewBindings.findChildViewById<FrameLayout>(view, R.id.background)
                ?: throw missingView(view, R.id.background)
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                ?: throw missingView(view, R.id.divider)
            val followButton = ViewBindings.findChildViewById<EventProfileStateButton>(view, R.id.followButton)
                ?: throw missingView(view, R.id.followButton)
            val foreground = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.foreground)
                ?: throw missingView(view, R.id.foreground)
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                ?: throw missingView(view, R.id.image)
            // imageContainer must exist in the layout, but it is not kept in the binding.
            ViewBindings.findChildViewById<CardView>(view, R.id.imageContainer)
                ?: throw missingView(view, R.id.imageContainer)
            val initials = ViewBindings.findChildViewById<TextView>(view, R.id.initials)
                ?: throw missingView(view, R.id.initials)
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                ?: throw missingView(view, R.id.name)
            val progress = ViewBindings.findChildViewById<DonutProgress>(view, R.id.progress)
                ?: throw missingView(view, R.id.progress)
            val startNumber = ViewBindings.findChildViewById<TextView>(view, R.id.startNumber)
                ?: throw missingView(view, R.id.startNumber)
            val status = ViewBindings.findChildViewById<TextView>(view, R.id.status)
                ?: throw missingView(view, R.id.status)
            val time = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                ?: throw missingView(view, R.id.time)

            // The click lambda casts the item at the tapped position back to Participant.
            return ParticipantViewHolder(
                ParticipantItemBinding(
                    view as FrameLayout,
                    background,
                    divider,
                    followButton,
                    foreground,
                    image,
                    initials,
                    name,
                    progress,
                    startNumber,
                    status,
                    time,
                ),
                lifecycleOwner,
            ) { position -> onItemClick(getItem(position) as Participant) }
        }

        // Global participant list
        if (viewType == 1) {
            // Type 1 inflates item_participant_global. Its binding adds eventName and sport and
            // has no start number, status or time views.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_participant_global, parent, false)
            val background = ViewBindings.findChildViewById<FrameLayout>(view, R.id.background)
                ?: throw missingView(view, R.id.background)
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                ?: throw missingView(view, R.id.divider)
            val eventName = ViewBindings.findChildViewById<TextView>(view, R.id.eventName)
                ?: throw missingView(view, R.id.eventName)
            val followButton = ViewBindings.findChildViewById<EventProfileStateButton>(view, R.id.followButton)
                ?: throw missingView(view, R.id.followButton)
            val foreground = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.foreground)
                ?: throw missingView(view, R.id.foreground)
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                ?: throw missingView(view, R.id.image)
            ViewBindings.findChildViewById<CardView>(view, R.id.imageContainer)
                ?: throw missingView(view, R.id.imageContainer)
            val initials = ViewBindings.findChildViewById<TextView>(view, R.id.initials)
                ?: throw missingView(view, R.id.initials)
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                ?: throw missingView(view, R.id.name)
            val progress = ViewBindings.findChildViewById<DonutProgress>(view, R.id.progress)
                ?: throw missingView(view, R.id.progress)
            val sport = ViewBindings.findChildViewById<SportChip>(view, R.id.sport)
                ?: throw missingView(view, R.id.sport)

            return GlobalParticipantViewHolder(
                GlobalParticipantItemBinding(
                    view as FrameLayout,
                    background,
                    divider,
                    eventName,
                    followButton,
                    foreground,
                    image,
                    initials,
                    name,
                    progress,
                    sport,
                ),
                lifecycleOwner,
            ) { position -> onItemClick(getItem(position) as Participant) }
        }

        // Empty state or load next
        return when (viewType) {
            // Type 3 gets the empty-state view, whose button calls onEmptyButtonClicked. Type 2,
            // and any other type, gets the load-next row.
            3 -> RankingEmptyViewHolder.create(parent as RecyclerView) { onEmptyButtonClicked() }
            else -> LoadNextViewHolder.Factory.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Detaching cancels every job still tracked, so no refresh loop outlives the adapter's
        // attachment to the list.
        clearJobs()
    }

    // Recycling cancels only the holder's own job. That job stays in activeJobs until the next
    // prune in a DURING bind, or until clearJobs runs.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ParticipantViewHolder) {
            holder.autoUpdateJob?.cancel()
        } else if (holder is GlobalParticipantViewHolder) {
            holder.autoUpdateJob?.cancel()
        }
    }

    fun submitParticipants(
        participants: List<Any>,
        canLoadNext: Boolean = false,
        commitCallback: CommitCallback? = null,
    ) {
        // isEmpty() here checks the list being built, so it is true only when participants was
        // empty. For example, [] with showEmptyState gives ["empty"], and three participants with
        // canLoadNext give those three plus "load_next". [] with showEmptyState false and
        // canLoadNext true gives ["load_next"]. The empty marker takes precedence over load-next.
        val items = buildList {
            addAll(participants)

            if (isEmpty() && showEmptyState) {
                add("empty")
            } else if (canLoadNext) {
                add("load_next")
            }
        }

        // commitCallback runs once ListAdapter has committed the new list.
        submitList(items) { commitCallback?.onCommitted() }
    }

    /** The row at [position]: a participant or a marker string. */
    public override fun getItem(position: Int): Any = super.getItem(position)

    fun clearJobs() {
        // This cancels and forgets every tracked job. The holders' autoUpdateJob fields still
        // point at these jobs, and cancelling them again on the next bind or recycle has no
        // effect.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Two strings are never treated as the same item. A marker present in both the old
                // and new list is therefore removed and re-inserted, so its holder is bound again.
                oldItem is String && newItem is String -> false
                // Participants are the same item when their ids match, even if other fields
                // differ.
                oldItem is Participant && newItem is Participant -> oldItem.id == newItem.id
                // Items of different classes never match. Any other pair of the same class counts
                // as the same item.
                oldItem.javaClass != newItem.javaClass -> false
                else -> true
            }

            // Contents are compared with equals. The lint warning about calling equals on Any is
            // suppressed.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
