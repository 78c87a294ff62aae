package app.dialogs

import nu.veldezo.event_core.data.model.Sport

/** One sport option of the events filter: the sport and whether it is selected. */
data class SportOption(
    val sport: Sport,
    val selected: Boolean,
)
