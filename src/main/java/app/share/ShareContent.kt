package app.share

/** What the share sheet offers. */
sealed class ShareContent {
    /** The timetable of the event [eventId]. */
    class Timetable(@JvmField val eventId: Long) : ShareContent()
}
