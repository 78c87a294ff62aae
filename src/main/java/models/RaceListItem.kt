package models

import nu.veldezo.event_core.data.model.Race

/** A race in a race list, and whether it is the selected one. */
data class RaceListItem(val race: Race, val isSelected: Boolean) {
    /** The same flag, under the name the race chips read. */
    val selected: Boolean
        get() = isSelected
}
