package nu.veldezo.event_core.gps_tracking

/** The phone's GPS tracking of the user's own participant. */
class GpsTrackingService {

    /** How a tracking session begins: a new start at the start loop, or a resume after a pause. */
    enum class Type { START, RESUME }
}
