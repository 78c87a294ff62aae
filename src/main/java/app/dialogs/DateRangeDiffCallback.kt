/*
 * Lets DiffUtil work out list updates for the date range adapter.
 */
package app.dialogs

import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * Changes from the range adapter's current ranges to newItems. A row's check mark depends on the
 * adapter's selectedRange, which the ranges themselves don't carry, so every kept row counts as
 * changed and is bound again.
 */
class DateRangeDiffCallback(
    private val rangeAdapter: DateRangeAdapter,
    private val newItems: List<DateRange>,
) : DiffUtil.Callback() {

    /**
     * The old list is read live from the adapter, so the diff must be calculated before the
     * adapter's ranges are replaced with newItems.
     */
    override fun getOldListSize(): Int = rangeAdapter.ranges.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * A row keeps its identity when its DateRange is equal under that type's equals.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        rangeAdapter.ranges[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false
}
