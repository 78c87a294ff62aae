package nu.veldezo.event_core.global

/** Parts of the app an event can switch on. */
enum class Feature { GPS_TRACKING, LIVE_TRACKING, PROFILE, UNKNOWN }
