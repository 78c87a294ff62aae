/*
 * Maps a session state to its UI refresh: running and resumed sessions start a per-second
 * participant update, a countdown starts a ticker toward the start time, and a stopped session
 * posts one message.
 */
package nu.veldezo.event_core.feature.tracking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetupTimerCoroutine(
  private val action: SessionState,
  private val viewModel: GpsTrackingViewModel,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    when (action) {
      is SessionState.Running -> {
        // The loop is launched in viewModelScope, not the passed scope, and its job is stored in
        // pendingJob.
        viewModel.pendingJob = viewModel.viewModelScope.launch(block = StartParticipantUpdateCoroutine(viewModel, action.participant))
      }
      is SessionState.Resumed -> {
        viewModel.pendingJob = viewModel.viewModelScope.launch(block = StartParticipantUpdateCoroutine(viewModel, action.participant))
      }
      is SessionState.Stopped -> {
        viewModel.refreshTrigger.value = TrackingUiState.Message(action.participant.name.orEmpty(), action.participant.copy())
      }
      is SessionState.Countdown -> {
        viewModel.pendingJob = viewModel.viewModelScope.launch(block = StartCountdownCoroutine(action.details.startTime, viewModel))
      }
    }
  }
}
