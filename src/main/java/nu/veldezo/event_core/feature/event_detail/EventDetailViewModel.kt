package nu.veldezo.event_core.feature.event_detail

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.event_core.data.model.Event
import store.StoreViewModel

/** State of the event-detail sheet. */
class EventDetailViewModel(application: Application) : AndroidViewModel(application) {

    /** The event shown; null until it is loaded. */
    @JvmField
    val event = MutableLiveData<Event?>()

    @JvmField
    val analytics = StoreViewModel(AnalyticsTracker(FirebaseAnalytics.getInstance(application)))
}
