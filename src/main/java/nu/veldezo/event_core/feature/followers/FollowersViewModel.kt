/*
 * Fetches the follower profiles on creation and on each refresh, and turns each one into its
 * fullName for the list. isRefreshing wraps the fetch in try/finally, so it drops back to false on
 * success, on a failed result and on a thrown exception.
 */
package nu.veldezo.event_core.feature.followers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.FollowerRepositoryImpl

/** State of the followers screen: the names of the profiles following the user, from the follower API repository. */
@HiltViewModel
class FollowersViewModel @Inject constructor(
    private val followerRepository: FollowerRepositoryImpl,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /**
     * Starts as an empty list, so observers get a list at once, before the first load ends.
     */
    val followers = MutableLiveData<List<String>>(emptyList())

    init {
        viewModelScope.launch { refresh() }
    }

    /** Reloads the followers; the indicator is cleared even when loading fails, and a failed load keeps the list. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            followerRepository.getFollowers().dataOrNull()?.let { list -> followers.value = list.map { it.fullName() } }
        } finally {
            isRefreshing.value = false
        }
    }
}
