/*
 * Reports a copy of the adapter's filter state with raceStates replaced by the given list, null
 * included.
 */
package app.dialogs

import nu.veldezo.event_core.data.model.RaceState

class RaceStateChanged(private val adapter: EventFilterAdapter) : (List<RaceState>?) -> Unit {
    override fun invoke(state: List<RaceState>?) {
        adapter.filterState.copy(
                raceStates = state
        ).also(adapter.onFilterChanged)
    }
}
