/*
 * Republishes the same participant's display name and a fresh copy of it every second; the loop
 * never ends by itself and runs until its scope is cancelled.
 */
package nu.veldezo.event_core.feature.tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

class StartParticipantUpdateCoroutine(private val viewModel: GpsTrackingViewModel, private val participant: Participant) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    while (scope.isActive) {
      viewModel.refreshTrigger.value = TrackingUiState.ParticipantUpdate(participant.displayName, participant.copy())
      delay(1000)
    }
  }
}
