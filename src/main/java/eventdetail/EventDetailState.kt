package eventdetail

/** What the event-detail sheet shows: the event's id. */
data class EventDetailState(@JvmField val eventId: Long)
