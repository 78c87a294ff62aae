package nu.veldezo.event_core.feature.tracking

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.ParticipantState
import app.ui.DateFormatter

class TrackingStateObserver(private val fragment: TrackingMapFragment) : kotlin.Function1<TrackingUiState, Unit> {

  override fun invoke(data: TrackingUiState) {
    // The timer holds the headline: the formatted countdown or the state's own text.
    fragment.binding.timer.text = when (data) {
      is TrackingUiState.Countdown -> DateFormatter.format(data.duration)
      is TrackingUiState.ParticipantUpdate -> data.text
      is TrackingUiState.Message -> data.text
    }

    // The status line holds the subtitle. Participant updates are formatted in the during state, and messages
    // with no fixed state.
    fragment.binding.statusLine.text = when (data) {
      is TrackingUiState.Countdown -> fragment.getString(R.string.gps_tracking_countdown_subtitle)
      is TrackingUiState.ParticipantUpdate -> data.participant.formatState(fragment.requireContext(), ParticipantState.DURING)
      is TrackingUiState.Message -> data.participant.formatState(fragment.requireContext(), null)
    }
  }
}
