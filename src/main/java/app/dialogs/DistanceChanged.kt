/*
 * Passes onFilterChanged a copy of the filter state with the new distance list.
 */
package app.dialogs

class DistanceChanged(private val adapter: EventFilterAdapter) : (List<Int>?) -> Unit {
    override fun invoke(distance: List<Int>?) {
        adapter.filterState.copy(
                distance = distance
        ).also(adapter.onFilterChanged)
    }
}
