package nu.veldezo.event_core.feature.participant_detail

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.participant.coroutine.ParticipantViewModel

/** State of the participant-detail sheet. */
class ParticipantDetailViewModel(analyticsTracker: AnalyticsTracker) : ViewModel() {

    @JvmField
    val tracker = ParticipantViewModel(analyticsTracker)
}
