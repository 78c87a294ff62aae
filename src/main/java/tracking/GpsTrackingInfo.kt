package tracking

/** The participant of the user's profile who may track this race with the phone's GPS. */
data class GpsTrackingInfo(val participantId: Long, val raceId: Long)
