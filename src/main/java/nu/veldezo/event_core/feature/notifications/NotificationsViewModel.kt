package nu.veldezo.event_core.feature.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the notifications screen. */
class NotificationsViewModel : ViewModel() {

    /** True while the notifications load; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Loads the notifications; the indicator is cleared even when loading fails. */
    suspend fun loadNotifications() {
        isRefreshing.value = true
        try {
            // No notifications source is joined to this screen yet.
        } finally {
            isRefreshing.value = false
        }
    }
}
