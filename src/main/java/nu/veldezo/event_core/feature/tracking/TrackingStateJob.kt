/*
 * Translates a GpsTrackingState into a SessionState and runs the headline timer coroutine for it
 * in the given scope. It reads the current stored session first, because a Tracking state after a
 * pause is shown as resumed rather than running.
 */
package nu.veldezo.event_core.feature.tracking

import kotlinx.coroutines.CoroutineScope

/**
 * Sets the headline going for a new state (see [SetupTimerCoroutine]): the countdown to the race
 * start before it, the participant while a session runs (again after a pause), a message once
 * tracking paused or ended.
 */
class TrackingStateJob(
    private val state: GpsTrackingState,
    private val viewModel: GpsTrackingViewModel,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Read once per job; it may be null when no session is stored.
        val session = viewModel.gpsLiveTrackingRepository.sessionDao.current()
        // Paused and Finished both map to Stopped. A Tracking state counts as resumed only when
        // the stored session has a pausedMillis above 0.
        val sessionState = when (state) {
            is GpsTrackingState.NotStarted -> SessionState.Countdown(SessionState.StartDetails(state.race.start))
            is GpsTrackingState.Tracking ->
                if (session != null && session.pausedMillis > 0L) SessionState.Resumed(state.participant) else SessionState.Running(state.participant)
            is GpsTrackingState.Paused -> SessionState.Stopped(state.participant)
            is GpsTrackingState.Finished -> SessionState.Stopped(state.participant)
            // Loading and Unavailable set up no timer and end the job early.
            GpsTrackingState.Loading, GpsTrackingState.Unavailable -> return
        }
        // The timer gets the same scope this job was invoked with.
        SetupTimerCoroutine(sessionState, viewModel)(scope)
    }
}
