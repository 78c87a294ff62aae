/*
 * Handles the events filter's date row. Preset ranges come from rangeAdapter, a custom range comes
 * from a MaterialDatePicker that buildPicker and openPicker prepare, and all of them, like
 * clearing, reach onRangeSelected.
 */
package app.pace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventFilterDateRangeBinding
import app.dialogs.DateRangeAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterItem
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import androidx.core.util.Pair as PickerPair

/**
 * The date row of the events filter: preset ranges in a list, and a custom range picked in a
 * date range picker, which showPicker shows.
 */
class DateRangeFilterViewHolder(
    val binding: ItemEventFilterDateRangeBinding,
    private val showPicker: (MaterialDatePicker<*>) -> Unit,
    private val onExpanded: (EventFilterKey) -> Unit,
    private val onRangeSelected: (DateRange?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Presets use the same onRangeSelected as the picker and clearing, so every date choice
     * reaches one callback.
     */
    val rangeAdapter = DateRangeAdapter(onRangeSelected)

    init {
        binding.rangeRecycler.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rangeRecycler.adapter = rangeAdapter
    }

    /** Opens or closes the row, then binds it again to show the new state. */
    fun openClose(item: EventFilterItem<*>) {
        // The expanded state changes before the rebind, so the rebind shows the new state.
        onExpanded(item.key)
        rebind(this)
    }

    /** A date range picker, preselecting start..end when start is given. */
    fun buildPicker(start: ZonedDateTime?, end: ZonedDateTime?): MaterialDatePicker.Builder<PickerPair<Long, Long>> {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        if (start != null) {
            // With no end, the second value is null, which the picker shows as a start-only
            // selection.
            builder.setSelection(PickerPair(start.toPickerMillis(), end?.toPickerMillis()))
        }
        return builder
    }

    /** Builds the picker and has it shown; a confirmed selection becomes a custom range. */
    fun openPicker(builder: MaterialDatePicker.Builder<PickerPair<Long, Long>>) {
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            // The picker gives the first and last day at 00:00 UTC; the range ends at that last
            // day's final second, as the preset ranges do.
            val start = selection.first?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC) }
            // Example: a last day given as 00:00 UTC becomes 23:59:59 UTC of that same day. A null
            // end stays null.
            val end = selection.second?.let {
                Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).plusDays(1).minusSeconds(1)
            }
            onRangeSelected(DateRange(start, end, false))
        }
        // Building and showing are split: showPicker decides where the picker is shown.
        showPicker(picker)
    }

    fun clearDateSelection() {
        onRangeSelected(null)
    }

    /** The picker's form of a day: its 00:00 UTC in epoch milliseconds. */
    private fun ZonedDateTime.toPickerMillis(): Long =
        toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
