package nu.veldezo.event_core.feature.tracking

/** Whether GPS tracking runs: only while it is active does the map ask for location updates. */
sealed class TrackingState {

    /** Tracking runs. */
    data object Active : TrackingState()

    /** Tracking is not running. */
    data object Stopped : TrackingState()
}
