/*
 * Maps each tracking situation to the set of GPS controls the map shows. Every subclass fixes its
 * flags through the constructor call; a flag left out stays false.
 */
package nu.veldezo.event_core.feature.tracking

/**
 * What the GPS controls of the map offer, from the user's GPS tracking state: each flag says
 * whether its control shows. Only while a session runs does the map ask for location updates.
 */
sealed class TrackingState(
    /** The start button (no session yet). */
    val isIdle: Boolean = false,
    /** The GPS on/off switch. */
    val isGpsEnabled: Boolean = false,
    /** Positions are sent (the switch is on). */
    val isGpsActive: Boolean = false,
    /** The pause button (the session runs). */
    val isPaused: Boolean = false,
    /** The resume button (the session is paused). */
    val isResumed: Boolean = false,
    /** The stop button (a session runs or is paused). */
    val isStopped: Boolean = false,
    val isLoading: Boolean = false,
) {

    /** No session: tracking can start. */
    data object Idle : TrackingState(isIdle = true)

    /** A session runs on this phone. */
    abstract class Active(gpsOn: Boolean) : TrackingState(isGpsEnabled = true, isGpsActive = gpsOn, isPaused = true, isStopped = true)

    /**
     * Running is the only shown subclass of Active. The pause and stop buttons and the GPS switch
     * show, and gpsOn alone sets isGpsActive.
     */
    data class Running(val gpsOn: Boolean) : Active(gpsOn)

    /**
     * A paused session offers resume and stop but no GPS switch, so isGpsEnabled and isGpsActive
     * are false.
     */
    data object Paused : TrackingState(isResumed = true, isStopped = true)

    /**
     * Only the loading flag is set; every control is hidden.
     */
    data object Loading : TrackingState(isLoading = true)

    /** Nothing to track here (not the user's race, or finished): the controls are gone. */
    data object Stopped : TrackingState()
}
