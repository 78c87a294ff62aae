package nu.veldezo.event_core.data.model

/** Where a race, or a participant in it, stands: not started yet, running, or over. */
enum class RaceState { BEFORE, DURING, AFTER }
