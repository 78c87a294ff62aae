/*
 * Drives the event filter list: a ListAdapter that shows one row per EventFilterItem and uses the
 * item's key ordinal as view type to pick a sport, country, distance, race state or date range
 * holder. onCreateViewHolder gives each holder small callback objects built around this adapter.
 * When the user changes a filter, those callbacks copy filterState with one field replaced and
 * pass the copy to onFilterChanged. onBindViewHolder renders each row from the item's value and
 * from expandedKeys, which FilterKeyToggle edits, so a row keeps its open or closed state across
 * recycling. Rows that have a value set are shown expanded.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mylaps.eventapp.millenniumrunning.R

import java.time.LocalDate
import java.time.ZoneOffset

import app.binding.ItemEventFilterCountryBinding
import app.binding.ItemEventFilterDateRangeBinding
import app.binding.ItemEventFilterDistanceBinding
import app.binding.ItemEventFilterRaceStateBinding
import app.binding.ItemEventFilterSportBinding

import app.country.Country
import app.pace.CountryViewHolder
import app.pace.CountryViewHolderWatcher
import app.pace.DateRangeFormatter
import app.pace.DateRangeFilterViewHolder
import app.pace.DateTextWatcher
import app.pace.DistanceViewHolder
import app.pace.DistanceSliderListener
import app.pace.RaceStateCheckedListener
import app.pace.RaceStateViewHolder
import app.pace.SliderTouch
import app.pace.SportViewHolder
import app.util.TextWatcherUtils
import com.google.android.material.color.MaterialColors

import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterItem
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterState

/**
 * The row list comes from the ListAdapter's submitList. The callback classes read filterState as
 * the base for each change, and ShowDatePicker uses fragmentManager to show date pickers.
 */
class EventFilterAdapter(
    val fragmentManager: FragmentManager,
    val supportedSports: List<Sport>,
    val expanded: Boolean,
    val onFilterChanged: (EventFilterState) -> Unit,
) : ListAdapter<EventFilterItem<*>, RecyclerView.ViewHolder>(diffCallback) {

    // Keep track of the current filter state
    var filterState = EventFilterState()

    // Keep track of which filters are expanded
    val expandedKeys = ArrayList<EventFilterKey>()
    /**
     * One FilterKeyToggle is shared by the sport and date range holders, so both write to the same
     * expandedKeys list.
     */
    val onExpanded = FilterKeyToggle(this)

    companion object {
        // Kept in the companion object because it is passed to the ListAdapter constructor in the
        // class header, where instance members cannot be used yet.
        val diffCallback = DiffCallback()
    }

    class DiffCallback : DiffUtil.ItemCallback<EventFilterItem<*>>() {

        /**
         * Rows are matched by filter key, so each key counts as one row, and a new value for the
         * same key is an update rather than a remove and insert.
         */
        override fun areItemsTheSame(oldItem: EventFilterItem<*>, newItem: EventFilterItem<*>): Boolean =
                oldItem.key == newItem.key

        /**
         * Relies on EventFilterItem equality; when it reports a difference, the row is rebound
         * through onBindViewHolder.
         */
        override fun areContentsTheSame(oldItem: EventFilterItem<*>, newItem: EventFilterItem<*>): Boolean =
                oldItem == newItem
    }

    override fun getItemViewType(position: Int): Int {
        // The key ordinal doubles as the view type. onCreateViewHolder maps it back, and any
        // ordinal it does not list gets a date range holder.
        return getItem(position).key.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is SportViewHolder) {
            // A row with a value is expanded even if its key is absent from expandedKeys, so
            // toggling it closed only hides it once the selection is cleared.
            val isExpanded = expandedKeys.contains(item.key) || item.value != null

            with(holder.binding) {
                sportRecycler.isVisible = isExpanded
                plusMinusIcon.setImageResource(if (isExpanded) R.drawable.ic_minus_small else R.drawable.ic_plus_small)

                sportHeader.setOnClickListener { holder.openClose(item) }
            }

            // A null value means no sport filter, so every option starts unchecked.
            val selectedSports = item.value as List<Sport>? ?: emptyList()
            // Sport.UNKNOWN never gets an option. Example: supported [A, UNKNOWN, B] with [B]
            // selected gives options (A, unchecked) and (B, checked).
            val sportItems = holder.supportedSports
                .filter { it != Sport.UNKNOWN }
                .map { SportOption(it, selectedSports.contains(it)) }

            // Replace the sport items and dispatch the calculated changes
            val sportAdapter = holder.sportAdapter
            // The diff is computed while sportAdapter still holds the old items, which is why the
            // clearing and refilling come after it. dispatchUpdatesTo then notifies only the rows
            // that changed.
            val diffResult = DiffUtil.calculateDiff(SportDiffCallback(sportAdapter, sportItems))
            sportAdapter.items.clear()
            sportAdapter.items.addAll(sportItems)
            diffResult.dispatchUpdatesTo(sportAdapter)

        } else if (holder is DateRangeFilterViewHolder) {
            // Null means no date filter; isPreset tells a quarter picked from the list apart from
            // a custom range picked in the dialog.
            val selectedRange = item.value as DateRange?
            val isPresetRange = selectedRange?.isPreset ?: false
            val isExpanded = expandedKeys.contains(item.key) || item.value != null

            with(holder.binding) {
                dateContent.isVisible = isExpanded
                plusMinusIcon.setImageResource(if (isExpanded) R.drawable.ic_minus_small else R.drawable.ic_plus_small)

                // Collapse/expand
                dateHeader.setOnClickListener { holder.openClose(item) }

                // Preset ranges open the picker without a preselection
                val pickerBuilder = if (isPresetRange) {
                    holder.buildPicker(null, null)
                } else {
                    // A custom range preselects its start and end in the picker; with no
                    // selection, both are null.
                    holder.buildPicker(selectedRange?.start, selectedRange?.end)
                }

                // Build base date for date range options
                val todayStartOfYear = LocalDate.now().withMonth(1).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC)

                // One preset range per quarter of the current year
                val ranges = listOf(
                    DateRange(
                        todayStartOfYear,
                        todayStartOfYear.withMonth(4).minusSeconds(1),
                        true,
                    ),
                    DateRange(
                        todayStartOfYear.withMonth(4),
                        todayStartOfYear.withMonth(7).minusSeconds(1),
                        true,
                    ),
                    DateRange(
                        todayStartOfYear.withMonth(7),
                        todayStartOfYear.withMonth(10).minusSeconds(1),
                        true,
                    ),
                    DateRange(
                        todayStartOfYear.withMonth(10),
                        todayStartOfYear.plusYears(1).withMonth(1).minusSeconds(1),
                        true,
                    ),
                )

                // Set the available date ranges again
                val rangeAdapter = holder.rangeAdapter
                // Assigned before the list swap, so rows rebound by the dispatch see the current
                // selection.
                rangeAdapter.selectedRange = selectedRange
                // Same order as for sports: diff against the old ranges first, then replace them
                // and dispatch.
                val diffResult = DiffUtil.calculateDiff(DateRangeDiffCallback(rangeAdapter, ranges))
                rangeAdapter.ranges.clear()
                rangeAdapter.ranges.addAll(ranges)
                diffResult.dispatchUpdatesTo(rangeAdapter)

                // Open the picker for a custom range
                customRangeContainer.setOnClickListener { holder.openPicker(pickerBuilder) }

                // With a custom range or no range, dateText shows the dates or a placeholder and
                // the clear icon is offered; a preset range resets that field in the else branch.
                if (!isPresetRange) {
                    dateText.apply {
                        text = if (selectedRange != null) {
                            // listOfNotNull drops a missing end, so a range with only a start
                            // shows one date. With both, the text reads start, the localized till
                            // word, then end.
                            listOfNotNull(selectedRange.start, selectedRange.end).joinToString(
                                " " + context.getString(R.string.date_range_till) + " ",
                                transform = DateRangeFormatter,
                            )
                        } else {
                            context.getString(R.string.event_filter_date_range_custom_range_placeholder)
                        }
                        // Added after the text is set, so this assignment does not reach the new
                        // DateTextWatcher.
                        TextWatcherUtils.addTextWatcher(this, DateTextWatcher(holder))
                    }

                    // Hide the icon while a range is selected
                    iconImageView.isInvisible = item.value != null

                    // Show the clear icon if the filter is selected
                    clearIconImageView.imageTintList =
                            ColorStateList.valueOf(MaterialColors.getColor(clearIconImageView, R.attr.colorPrimary))
                    // Clearing goes through the holder's clearDateSelection rather than touching
                    // filterState here.
                    clearIconImageView.setOnClickListener { holder.clearDateSelection() }
                    clearIconImageView.isVisible = item.value != null
                } else {
                    // The custom field goes back to its placeholder because the selection is one
                    // of the preset quarters.
                    dateText.setText(R.string.event_filter_date_range_custom_range_placeholder)

                    // Show the icon and hide the clear icon for a preset range
                    iconImageView.isVisible = true
                    clearIconImageView.isVisible = false
                }
            }

        } else if (holder is CountryViewHolder) {
            with(holder.binding) {
                // Tapping the field opens the holder's country picker; the holder was given
                // CountrySelected as onCountrySelected in onCreateViewHolder.
                editText.setOnClickListener { holder.openPicker() }
                // With no country, the field is left empty rather than showing a placeholder
                // string.
                editText.setText((item.value as Country?)?.label() ?: "")
                // Attached after setText, so the text set here is not passed to the new
                // CountryViewHolderWatcher.
                TextWatcherUtils.addTextWatcher(editText, CountryViewHolderWatcher(holder))

                // The leading icon and the clear icon are never both visible: the first shows when
                // no country is set, the second once one is.
                iconImageView.isVisible = item.value == null

                clearIconImageView.imageTintList =
                        ColorStateList.valueOf(MaterialColors.getColor(clearIconImageView, R.attr.colorPrimary))
                clearIconImageView.setOnClickListener { holder.clear() }
                clearIconImageView.isVisible = item.value != null
            }

        } else if (holder is DistanceViewHolder) {
            with(holder.binding.slider) {
                // This slider view is recycled across binds, so listeners from an earlier bind are
                // removed before new ones are added.
                clearOnChangeListeners()
                clearOnSliderTouchListeners()

                // The list is read as [min, max]; only its first and last entries are used.
                val range = item.value as List<Int>?

                // When no values are present, set to default thumb color
                thumbTintList = ColorStateList.valueOf(
                    if (!range.isNullOrEmpty()) {
                        MaterialColors.getColor(this, R.attr.colorPrimary)
                    } else {
                        MaterialColors.getColor(this, R.attr.colorOnBackground)
                    }
                )

                // The bounds are set before values, which the slider needs to lie within 1 to 200.
                valueFrom = 1f
                valueTo = 200f
                addOnChangeListener(DistanceSliderListener(holder))
                addOnSliderTouchListener(SliderTouch(holder))

                // Missing values fall back to the full range, so a null or empty list gives 1 to
                // 200.
                val start = range?.firstOrNull()?.toFloat() ?: valueFrom
                var endValue = range?.lastOrNull()?.toFloat() ?: valueTo

                // Keep the start between valueFrom and the end; if the end lies
                // below the start, place the start just under the end
                val startValue = if (start in valueFrom..endValue) {
                    start
                } else if (start in endValue..valueTo) {
                    maxOf(valueFrom, endValue - 5)
                } else {
                    valueFrom
                }

                // Keep the end between the start and valueTo; if the end lies
                // below the start, place the end just above the start
                if (endValue !in start..valueTo) {
                    // Continuing [50, 30]: 30 lies outside 50..200 but inside 1..50, so the end
                    // becomes min(200, 55) = 55, giving thumbs at 25 and 55. By contrast, [10,
                    // 300] fails both tests and the end becomes 200.
                    if (endValue in valueFrom..start) {
                        endValue = minOf(valueTo, start + 5)
                    } else {
                        endValue = valueTo
                    }
                }

                // Finally set the values
                values = listOf(startValue, endValue)
            }

        } else if (holder is RaceStateViewHolder) {
            // The single switch is on only for a state list of exactly [AFTER]; null, empty or any
            // other list leaves it off.
            with(holder.binding.switchOne) {
                val state = item.value as List<RaceState>?
                val isAfterOnly = state != null && state.size == 1 && state.contains(RaceState.AFTER)
                // The listener is detached while isChecked is set, so restoring this row's state
                // does not report a change through RaceStateCheckedListener.
                setOnCheckedChangeListener(null)
                isChecked = isAfterOnly
                setOnCheckedChangeListener(RaceStateCheckedListener(holder))
            }
        }
    }

    /**
     * Each holder gets callback objects built around this adapter, so user actions reach
     * filterState and onFilterChanged through them. Any key not listed here gets a date range
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The sport holder keeps supportedSports, which onBindViewHolder reads back as
            // holder.supportedSports.
            EventFilterKey.SPORT.ordinal -> SportViewHolder(
                binding = ItemEventFilterSportBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                supportedSports = supportedSports,
                onExpanded = onExpanded,
                onChange = SportToggle(this),
            )
            EventFilterKey.COUNTRY.ordinal -> CountryViewHolder(
                binding = ItemEventFilterCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onCountrySelected = CountrySelected(this),
            )
            EventFilterKey.DISTANCE.ordinal -> DistanceViewHolder(
                binding = ItemEventFilterDistanceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onDistanceChanged = DistanceChanged(this),
            )
            EventFilterKey.STATE.ordinal -> RaceStateViewHolder(
                binding = ItemEventFilterRaceStateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onChange = RaceStateChanged(this),
            )
            else -> DateRangeFilterViewHolder(
                binding = ItemEventFilterDateRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                showPicker = ShowDatePicker(this),
                onExpanded = onExpanded,
                onRangeSelected = DateRangeChanged(this),
            )
        }
    }
}
