/*
 * Publishes the time left until endTime once a second, clamped at zero, and stops after publishing
 * zero or when the scope is cancelled.
 */
package nu.veldezo.event_core.feature.tracking

import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.ui.DateFormatter

class StartCountdownCoroutine(private val endTime: ZonedDateTime, private val viewModel: GpsTrackingViewModel) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    while (scope.isActive) {
      // An elapsed duration is shown as zero
      val diff = Duration.between(ZonedDateTime.now(ZoneOffset.UTC), endTime).let {
        if (it.isNegative) Duration.ZERO else it
      }
      viewModel.refreshTrigger.value = TrackingUiState.Countdown(diff)
      // Zero is published exactly once; with endTime about three seconds ahead, durations near 3,
      // 2, 1 and then 0 seconds appear.
      if (diff.isZero) break
      delay(1000)
    }
  }
}
