/*
 * Loads the notifications once when the view model is created and again on each loadNotifications
 * call, and publishes them newest first. isRefreshing is raised for the length of the request and
 * lowered in finally, so it ends false on success, on failure and on an exception.
 */
package nu.veldezo.event_core.feature.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Notification
import repository.NotificationRepository

/** State of the notifications screen: the notifications from the server, newest first. */
@HiltViewModel
class NotificationsViewModel @Inject constructor(private val repository: NotificationRepository) : ViewModel() {

    /** True while the notifications load; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    val notifications = MutableLiveData<List<Notification>>()

    init {
        viewModelScope.launch { loadNotifications() }
    }

    /** Loads the notifications; the indicator is cleared even when loading fails, which keeps the list shown. */
    suspend fun loadNotifications() {
        isRefreshing.value = true
        try {
            // Sorted by time, descending: times 10, 30, 20 come out as 30, 20, 10. A failed result
            // writes nothing.
            repository.getNotifications().dataOrNull()?.let { list -> notifications.value = list.sortedByDescending { it.time } }
        } finally {
            isRefreshing.value = false
        }
    }
}
