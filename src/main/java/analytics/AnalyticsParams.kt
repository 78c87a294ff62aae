/*
 * Turns the parameters of each analytics event kind into the Bundle Firebase takes, one sealed
 * subclass per kind, through toBundle. Nullable fields are left out when null rather than stored
 * as null, so the Bundle carries only keys that have values.
 */
package analytics

import android.os.Bundle

/** The parameters sent with an [AnalyticsEvent]. */
sealed class AnalyticsParams {

    /** The parameters as Firebase Analytics takes them. */
    abstract fun toBundle(): Bundle

    /** An event with no more than an optional [label] and [value]. */
    class Default @JvmOverloads constructor(val label: String? = null, val value: Int = 0) : AnalyticsParams() {
        override fun toBundle() = Bundle().apply {
            label?.let { putString("label", it) }
            // Zero counts as absent, so Default(label, 0) and Default(label) give the same Bundle.
            if (value != 0) putInt("value", value)
        }
    }

    /** A tap on a button or link. */
    class Click : AnalyticsParams() {
        /**
         * Always the one fixed action key, since Click has no fields.
         */
        override fun toBundle() = Bundle().apply { putString("action", "click") }
    }

    /** A switch turned on or off. */
    class Toggle(val enabled: Boolean) : AnalyticsParams() {
        override fun toBundle() = Bundle().apply { putBoolean("enabled", enabled) }
    }

    /**
     * Each key is set independently, so either, both or neither may be present.
     */
    class EventParams(val eventId: Long?, val eventName: String?) : AnalyticsParams() {
        override fun toBundle() = Bundle().apply {
            eventId?.let { putLong("event_id", it) }
            eventName?.let { putString("event_name", it) }
        }
    }

    class ParticipantParams(val participantId: Long) : AnalyticsParams() {
        override fun toBundle() = Bundle().apply { putLong("participant_id", participantId) }
    }

    /** An action on one [day] of the timetable of event [eventId]. */
    class Timetable(val day: String?, val eventId: Long) : AnalyticsParams() {
        /**
         * event_id is always put, while day is put only when not null.
         */
        override fun toBundle() = Bundle().apply {
            day?.let { putString("day", it) }
            putLong("event_id", eventId)
        }
    }

    /** A selfie made with the overlay named [name]. */
    class OverlayName(val name: String?) : AnalyticsParams() {
        /**
         * With a null name the Bundle is empty.
         */
        override fun toBundle() = Bundle().apply { name?.let { putString("overlay_name", it) } }
    }

    /** A QR scan: where it came from and a value. */
    class ScanParams(val source: String?, val value: Int) : AnalyticsParams() {
        override fun toBundle() = Bundle().apply { source?.let { putString("source", it) } }
    }
}
