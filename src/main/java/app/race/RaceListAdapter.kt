/*
 * Shows a flat list of date headers and races in a RecyclerView, where each entry is a
 * SelectableItem whose wrapped value decides the row type: a LocalDate becomes a date header, and
 * any other value is bound as a Race. onCreateViewHolder inflates and checks the matching layout,
 * builds its binding and gives each holder a callback that looks up the item at the clicked
 * position and forwards its date or race. Race rows change their indent and start text depending
 * on whether the current list has any date header, so onCurrentListChanged rebinds every row when
 * that changes. The casts in binding and clicks assume dates and races are the only wrapped types.
 */
package app.race

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SettingsSwitchBinding
import app.binding.StatBinding
import com.google.android.material.color.MaterialColors
import app.theme.ThemeColors
import app.ui.formatDistance
import formatting.format
import app.ui.formatTime
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class RaceListAdapter(
    private val onDateClick: (LocalDate) -> Unit,
    private val onRaceClick: (Race) -> Unit,
) : ListAdapter<SelectableItem<*>, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        /**
         * Items count as the same only when fully equal, including isSelected, so toggling
         * selection turns a row into a removal plus an insertion rather than an update. DiffUtil
         * asks about contents only for pairs already judged the same, and equal items share a
         * class, so the contents check passes for every such pair and unchanged rows are not
         * rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableItem<*>>() {
            override fun areItemsTheSame(
                oldItem: SelectableItem<*>,
                newItem: SelectableItem<*>,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SelectableItem<*>,
                newItem: SelectableItem<*>,
            ): Boolean = oldItem.item::class.java == newItem.item::class.java
        }
    }

    /**
     * Type 0 marks a date header and 1 a race; onCreateViewHolder tests for 0, so these numbers
     * must stay in step.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).item is LocalDate) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Selected dates are expanded, so their arrow turns by 180 degrees; every bind sets the
        // rotation, so a recycled header doesn't keep an old angle.
        if (holder is DateViewHolder) {
            val date = item.item as LocalDate

            (holder.binding.labelView as TextView).text =
                date.format(FormatStyle.FULL)

            (holder.binding.extraView as ImageView).rotation =
                if (item.isSelected) 180f else 0f
        } else if (holder is RaceViewHolder) {
            val race = item.item as Race

            // Scans the whole current list on each bind; with headers present the race is indented
            // and shows only its time, and without them it also shows the full date.
            val hasDateHeaders = currentList.any { it.item is LocalDate }

            // Add padding to indent races if dates are rendered in the list
            val startPadding =
                holder.itemView.resources.getDimensionPixelSize(
                    if (hasDateHeaders) R.dimen.spacing_general_big
                    else R.dimen.spacing_general
                )
            holder.binding.constraintRoot.updatePadding(left = startPadding)

            (holder.binding.divider as ImageView).apply {
                // Both branches set tint and image, so a recycled row never keeps the other
                // state's icon: unselected rows show a start icon before and during the race and a
                // finish icon after it, and selected rows show the tracking icon in the accent
                // color.
                if (!item.isSelected) {
                    imageTintList =
                        ColorStateList.valueOf(MaterialColors.getColor(this, R.attr.colorOnBackground))

                    setImageResource(
                        when (race.state) {
                            RaceState.BEFORE -> R.drawable.ic_start
                            RaceState.DURING -> R.drawable.ic_start
                            RaceState.AFTER -> R.drawable.ic_finish
                        }
                    )
                } else {
                    imageTintList = ThemeColors.accentTintList()

                    setImageResource(R.drawable.ic_tracking)
                }
            }

            // Selected races draw their name line in the accent color, others in the theme's
            // titleTextColor.
            val titleColor = if (item.isSelected) ThemeColors.accentColor()
            else MaterialColors.getColor(holder.binding.constraintRoot, R.attr.titleTextColor)

            val nameAndDistanceView = holder.binding.toggle as TextView
            nameAndDistanceView.setTextColor(titleColor)
            nameAndDistanceView.text = nameAndDistanceView.context.getString(
                R.string.race_name_and_distance,
                race.name,
                formatDistance(race.distance, nameAndDistanceView.context, trimTrailingZero = true)
            )

            holder.binding.title.apply {
                // Under a date header the race prints only its start time, since its date is in
                // the header above; without headers the FULL date style and SHORT time style are
                // combined into one text.
                text = if (hasDateHeaders) {
                    race.start.formatTime()
                } else {
                    race.start.format(
                        DateTimeFormatter.ofLocalizedDateTime(
                            FormatStyle.FULL,
                            FormatStyle.SHORT
                        )
                    )
                }
            }

            holder.binding.icon.apply {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't
                // shift when selection changes.
                visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onCurrentListChanged(previousList: List<SelectableItem<*>>, currentList: List<SelectableItem<*>>) {
        // Date headers came or went: the races that stay equal are bound again for their indent and text.
        if (previousList.any { it.item is LocalDate } != currentList.any { it.item is LocalDate }) {
            notifyItemRangeChanged(0, currentList.size)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val missingId: Int
        // Date header path: each required child is looked up in turn, and the ID of the first
        // missing one is kept for the exception below.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_race_date, parent, false)
            val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
            if (arrow != null) {
                val date = ViewBindings.findChildViewById<TextView>(view, R.id.date)
                if (date != null) {
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        // The click callback maps the position it is given back to this adapter's
                        // item and casts it to LocalDate, so it relies on that position still
                        // holding a date header.
                        return DateViewHolder(
                            StatBinding(view as ConstraintLayout, arrow, date, divider, 2),
                            { adapterPosition ->
                                onDateClick(getItem(adapterPosition).item as LocalDate)
                            }
                        )
                    }
                    missingId = R.id.divider
                } else {
                    missingId = R.id.date
                }
            } else {
                missingId = R.id.arrow
            }
            // Reached only when a lookup returned null; the message names the resource of the
            // missing view.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        // Any view type other than 0 is treated as a race row and needs all five children of
        // list_item_race.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_race, parent, false)
        val check = ViewBindings.findChildViewById<ImageView>(view, R.id.check)
        if (check != null) {
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null) {
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    val info = ViewBindings.findChildViewById<TextView>(view, R.id.info)
                    if (info != null) {
                        val nameAndDistance =
                            ViewBindings.findChildViewById<TextView>(view, R.id.name_and_distance)
                        if (nameAndDistance != null) {
                            // Same position lookup as for dates, but the item is cast to Race.
                            return RaceViewHolder(
                                SettingsSwitchBinding(
                                    view as ConstraintLayout,
                                    check,
                                    divider,
                                    icon,
                                    info,
                                    nameAndDistance,
                                    6
                                ),
                                { adapterPosition -> onRaceClick(getItem(adapterPosition).item as Race) }
                            )
                        }
                        missingId = R.id.name_and_distance
                    } else {
                        missingId = R.id.info
                    }
                } else {
                    missingId = R.id.icon
                }
            } else {
                missingId = R.id.divider
            }
        } else {
            missingId = R.id.check
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
