package tracking

/** The ids the tracking map was opened with; -1 when not given. */
data class TrackingArgs(val participantId: Long, val raceId: Long)
