/*
 * Toggles one sport in a copy of the current sports selection and reports the result through
 * onFilterChanged, turning an emptied list into null so that no sport means no filter.
 */
package app.dialogs

class SportToggle(private val adapter: EventFilterAdapter) : (SportOption) -> Unit {

    override fun invoke(item: SportOption) {
        val sport = item.sport

        val newList = ArrayList(adapter.filterState.sports.orEmpty())
        if (newList.contains(sport)) {
            // Remove if already selected
            newList.remove(sport)
        } else {
            // Add if not selected
            newList.add(sport)
        }

        adapter.filterState.copy(
            sports = newList.takeIf { it.isNotEmpty() }
        ).also(adapter.onFilterChanged)
    }
}
