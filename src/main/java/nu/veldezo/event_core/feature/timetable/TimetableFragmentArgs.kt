package nu.veldezo.event_core.feature.timetable

import android.os.Bundle

/** The timetable screen's argument: the event whose timetable is shown. */
data class TimetableFragmentArgs(@JvmField val eventId: Long) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TimetableFragmentArgs(bundle.getLong("eventId"))
    }
}
