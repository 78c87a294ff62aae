/*
 * Holds participant analytics for the in-race detail, built on Firebase Analytics for the
 * application and kept as long as the view model lives.
 */
package nu.veldezo.event_core.feature.participant_detail.during

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.participant.coroutine.ParticipantAnalytics
import com.google.firebase.analytics.FirebaseAnalytics

/** State of a participant's detail during the race. */
class ParticipantDetailDuringViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val analytics = ParticipantAnalytics(AnalyticsTracker(FirebaseAnalytics.getInstance(application)))
}
