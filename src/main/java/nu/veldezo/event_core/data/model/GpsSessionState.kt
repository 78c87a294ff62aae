package nu.veldezo.event_core.data.model

/** The state of the phone's own GPS tracking session. */
enum class GpsSessionState { Started, Paused, Stopped }
