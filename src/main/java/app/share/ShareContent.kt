package app.share

/** What the share sheet offers. */
sealed class ShareContent {
    /** The timetable of the event [eventId]. */
    class Timetable(@JvmField val eventId: Long) : ShareContent()

    /** The page of the event [eventId]. */
    class EventLink(@JvmField val eventId: Long) : ShareContent()

    /** The page of the participant [participantId]. */
    class ParticipantLink(@JvmField val participantId: Long) : ShareContent()
}
