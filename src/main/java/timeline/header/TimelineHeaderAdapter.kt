/*
 * Renders timeline header components in a RecyclerView: getItemViewType maps each of the three
 * component kinds to a view type, onCreateViewHolder inflates the matching layout and builds its
 * binding by hand, and onBindViewHolder fills it. Counter rows run a countdown coroutine whose Job
 * is kept both on the holder and in pendingJobs, so recycling can cancel one row's job and
 * detaching from the RecyclerView can cancel all of them. Statistics rows tear down and rebuild
 * their stat views and dividers on every bind, and hand the new ids to a ConstraintLayout Flow for
 * placement.
 */
package timeline.header

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonHeaderBinding
import app.binding.CounterHeaderBinding
import app.binding.StatisticsHeaderBinding
import app.common.EmptyHeaderViewHolder
import app.header.ButtonViewHolder
import app.header.CounterViewHolder
import app.header.StatisticsViewHolder
import app.header.updateCounter
import app.ui.CoreUtils
import app.ui.DateFormatter
import ui.launchWhenInState
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.HeaderButtonColor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import kotlinx.coroutines.Job
import java.time.format.FormatStyle

class TimelineHeaderAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onItemClick: (TimelineHeaderComponent) -> Unit,
) : ListAdapter<TimelineHeaderComponent, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Countdown jobs launched by this adapter; finished ones are dropped at each counter bind, and
     * onDetachedFromRecyclerView cancels whatever is left.
     */
    private val pendingJobs = mutableListOf<Job>()

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, which compiles only because it covers every
        // TimelineHeaderComponent subtype, so a new subtype must get a view type here before the
        // code builds.
        return when (getItem(position)) {
            is TimelineHeaderComponent.Button -> TYPE_BUTTON
            is TimelineHeaderComponent.Counter -> TYPE_COUNTER
            is TimelineHeaderComponent.Statistics -> TYPE_STATISTICS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only button rows use first and last; in a three-item list, position 0 is first and
        // position 2 is last.
        val first = position == 0
        val last = position == currentList.lastIndex

        when (holder) {
            is CounterViewHolder -> {
                // The cast holds because the holder was created for the view type that
                // getItemViewType returned for this position; a mismatch would throw
                // ClassCastException.
                item as TimelineHeaderComponent.Counter

                // A reused holder may still be running the countdown of its previous item, so that
                // job is cancelled before a new one writes to the same views.
                holder.job?.cancel()
                holder.binding.apply {
                    title.text = item.title
                    eventDate.text = DateFormatter.format(item.date, FormatStyle.MEDIUM)

                    // The countdown is launched on the holder's lifecycle owner for the RESUMED
                    // state.
                    // Cancelled jobs leave the list, which keeps only the running ones.
                    pendingJobs.removeAll { !it.isActive }
                    val job = holder.lifecycleOwner.launchWhenInState(Lifecycle.State.RESUMED) { updateCounter(item.date, holder) }
                    // The job goes into pendingJobs for bulk cancellation on detach, and onto the
                    // holder for cancellation on rebind or recycle.
                    pendingJobs.add(job)
                    holder.job = job
                }
            }

            is ButtonViewHolder -> {
                item as TimelineHeaderComponent.Button

                holder.binding.apply {
                    // Show the top space when the button is not transparent and there are items above
                    spaceTop.isVisible = item.backgroundColor != HeaderButtonColor.TRANSPARENT && !first

                    /*
                    Handle header color
                    - Set text + icon tint
                    - Can be transparent
                    */
                    button.apply {
                        setText(item.text)
                        // Text and icon tints are each resolved through
                        // HeaderButtonColor.textColor with the row's context.
                        setTextColor(HeaderButtonColor.textColor(root.context, item.textColor))
                        setIcon(item.icon?.imageRes)
                        setIconTint(HeaderButtonColor.textColor(root.context, item.iconColor))

                        when (item.backgroundColor) {
                            // A transparent button has no background at all, and the spaces above
                            // and below it stay hidden.
                            HeaderButtonColor.TRANSPARENT -> background = null
                            else -> {
                                // Both branches set the background on every bind, because a reused
                                // holder that last showed a transparent button would otherwise
                                // keep a null background.
                                setBackgroundResource(R.drawable.item_button_round)
                                backgroundTintList = ColorStateList.valueOf(HeaderButtonColor.backgroundColor(item.backgroundColor))
                            }
                        }
                    }

                    // Show the bottom space when the button is not transparent and this is the last item
                    spaceBottom.isVisible = item.backgroundColor != HeaderButtonColor.TRANSPARENT && last
                }
            }

            is StatisticsViewHolder -> {
                item as TimelineHeaderComponent.Statistics

                holder.binding.apply {
                    // The text is assigned even when null, so a reused holder does not keep the
                    // previous title.
                    title.isVisible = item.title != null
                    title.text = item.title

                    // Get the context
                    val ctx = root.context

                    // Remove the previous views
                    val flow = valueFlow
                    val container = valueContainer

                    // Only views whose ids the Flow currently references are removed; after an
                    // earlier bind these are the stat views and dividers that bind added, while
                    // the Flow itself and other children stay.
                    for (id in flow.referencedIds) {
                        container.removeView(container.findViewById(id))
                    }

                    // This will hold the Flow's referencedIds
                    val referencedIds = arrayListOf<Int>()

                    // Inflate the stats
                    item.items.forEachIndexed { index, stat ->
                        val view = LayoutInflater.from(ctx).inflate(
                            R.layout.item_statistics,
                            container,
                            false,
                        )

                        // Every inflated item_statistics view must contain subtitle and value text
                        // views, or the bind throws with the missing id's resource name.
                        val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                            ?: throw missingViewException(view, R.id.subtitle)
                        val value = ViewBindings.findChildViewById<TextView>(view, R.id.value)
                            ?: throw missingViewException(view, R.id.value)
                        val statView = view as LinearLayout

                        value.text = stat.value.toString()
                        subtitle.text = stat.label

                        // Set an id
                        statView.id = View.generateViewId()
                        // A fresh generated id on each bind lets the Flow reference the view and
                        // lets the next bind find and remove it.
                        referencedIds.add(statView.id)

                        // Add the view to the container
                        container.addView(statView)
                        // Dividers go after every item except the last and every third one: with
                        // five items, indices 0, 1 and 3 get a divider, while index 2 (third) and
                        // index 4 (last) do not.
                        val isLast = index == item.items.lastIndex
                        val isThird = (index + 1) % 3 == 0

                        // Add dividers
                        if (!isLast && !isThird) {
                            val divider = View(ctx)

                            // Set an id
                            divider.id = View.generateViewId()

                            // The divider starts from a copy of the container's own layout params,
                            // then gets a 1dp width and a height of 0, which ConstraintLayout
                            // treats as match-constraint, so the top and bottom constraints set
                            // below decide its height.
                            divider.layoutParams = ConstraintLayout.LayoutParams(container.layoutParams).apply {
                                width = CoreUtils.dp(1)
                                height = 0
                            }

                            divider.setBackgroundResource(R.drawable.divider_vertical)

                            // Add the divider
                            referencedIds.add(divider.id)
                            // The divider's id also joins referencedIds, so the Flow places it
                            // among the stats and the next bind removes it.
                            container.addView(divider)
                            // Update constraints
                            ConstraintSet().apply {
                                // Cloning after addView captures the current children, including
                                // the new divider; applyTo then writes the constraints back, one
                                // clone-and-apply round per divider.
                                clone(container)
                                connect(
                                    divider.id,
                                    ConstraintSet.TOP,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.TOP,
                                )
                                connect(
                                    divider.id,
                                    ConstraintSet.BOTTOM,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.BOTTOM,
                                )
                                applyTo(container)
                            }
                        }
                    }

                    // Add ids to the Flow
                    flow.referencedIds = referencedIds.toIntArray()

                    // requestLayout on the row is posted so it runs after this bind returns, once
                    // the Flow has its new referenced ids.
                    flow.post {
                        holder.binding.root.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * viewType is a value from getItemViewType; unknown values get an EmptyHeaderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_BUTTON -> {
                val view = layoutInflater.inflate(R.layout.item_header_button, parent, false)
                // Each child view is looked up by id, and a missing one throws a
                // NullPointerException naming it before the binding is built from the views that
                // were found.
                val button = ViewBindings.findChildViewById<EventButton>(view, R.id.button)
                    ?: throw missingViewException(view, R.id.button)
                val spaceBottom = ViewBindings.findChildViewById<Space>(view, R.id.spaceBottom)
                    ?: throw missingViewException(view, R.id.spaceBottom)
                val spaceTop = ViewBindings.findChildViewById<Space>(view, R.id.spaceTop)
                    ?: throw missingViewException(view, R.id.spaceTop)
                val binding = ButtonHeaderBinding(view as LinearLayout, button, spaceBottom, spaceTop)
                // The click callback passes the value it receives to getItem, so the item is
                // looked up in the current list when the click happens rather than when the holder
                // is created.
                ButtonViewHolder(binding) { onItemClick(getItem(it)) }
            }

            TYPE_COUNTER -> {
                val view = layoutInflater.inflate(R.layout.item_header_counter, parent, false)
                val days = ViewBindings.findChildViewById<TextView>(view, R.id.days)
                    ?: throw missingViewException(view, R.id.days)
                val daysSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.daysSubtitle)
                    ?: throw missingViewException(view, R.id.daysSubtitle)
                val eventDate = ViewBindings.findChildViewById<TextView>(view, R.id.eventDate)
                    ?: throw missingViewException(view, R.id.eventDate)
                val hours = ViewBindings.findChildViewById<TextView>(view, R.id.hours)
                    ?: throw missingViewException(view, R.id.hours)
                val hoursSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.hoursSubtitle)
                    ?: throw missingViewException(view, R.id.hoursSubtitle)
                val minutes = ViewBindings.findChildViewById<TextView>(view, R.id.minutes)
                    ?: throw missingViewException(view, R.id.minutes)
                val minutesSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.minutesSubtitle)
                    ?: throw missingViewException(view, R.id.minutesSubtitle)
                val seconds = ViewBindings.findChildViewById<TextView>(view, R.id.seconds)
                    ?: throw missingViewException(view, R.id.seconds)
                ViewBindings.findChildViewById<TextView>(view, R.id.secondsSubtitle)
                    ?: throw missingViewException(view, R.id.secondsSubtitle)
                val space1 = ViewBindings.findChildViewById<Space>(view, R.id.space1)
                    ?: throw missingViewException(view, R.id.space1)
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw missingViewException(view, R.id.title)
                val binding = CounterHeaderBinding(
                    view as ConstraintLayout,
                    days,
                    daysSubtitle,
                    eventDate,
                    hours,
                    hoursSubtitle,
                    minutes,
                    minutesSubtitle,
                    seconds,
                    space1,
                    title,
                )
                // The counter holder gets the adapter's lifecycleOwner.
                CounterViewHolder(binding, lifecycleOwner)
            }

            TYPE_STATISTICS -> {
                val view = layoutInflater.inflate(R.layout.item_header_statistics, parent, false)
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw missingViewException(view, R.id.title)
                val valueContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.valueContainer)
                    ?: throw missingViewException(view, R.id.valueContainer)
                val valueFlow = ViewBindings.findChildViewById<Flow>(view, R.id.valueFlow)
                    ?: throw missingViewException(view, R.id.valueFlow)
                val binding = StatisticsHeaderBinding(view as ConstraintLayout, title, valueContainer, valueFlow)
                StatisticsViewHolder(binding)
            }

            else -> EmptyHeaderViewHolder.create(parent)
        }
    }

    // Thrown when an inflated layout lacks one of the required child views
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancels every tracked countdown and empties the list; holders still point at those jobs,
        // and cancelling an already cancelled Job later does nothing.
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only counter holders own a job; the other holder kinds need no cleanup here.
        if (holder is CounterViewHolder)
            holder.job?.cancel()
    }

    companion object {
        /**
         * One callback instance is shared by every adapter instance.
         */
        private val DIFF_CALLBACK = DiffCallback()

        /**
         * These values only need to differ from one another. Any other view type falls back to an
         * EmptyHeaderViewHolder.
         */
        const val TYPE_COUNTER = 957830652
        const val TYPE_BUTTON = -1377687758
        const val TYPE_STATISTICS = -94588637
    }

    class DiffCallback : DiffUtil.ItemCallback<TimelineHeaderComponent>() {
        override fun areItemsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent): Boolean {
            // Item identity is full equality, so an item whose fields change counts as a different
            // item for DiffUtil.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent): Boolean {
            // DiffUtil calls this only for pairs that areItemsTheSame accepted; it then compares
            // just their runtime classes.
            return oldItem::class == newItem::class
        }
    }
}
