package nu.veldezo.event_core.data.model

/** How a race's times are started: one gun time for all, or each participant's own chip start. */
enum class RaceStartType { GUNTIME, CHIPTIME }
