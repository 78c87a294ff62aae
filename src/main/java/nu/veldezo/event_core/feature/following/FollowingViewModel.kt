/*
 * Fetches the followed profiles on creation and on each refresh and keeps their display names for
 * the list. The finally block resets isRefreshing whatever the fetch does.
 */
package nu.veldezo.event_core.feature.following

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.FollowerRepositoryImpl

/** State of the following screen (the favourites): the participants the user follows, from the follower API repository. */
@HiltViewModel
class FollowingViewModel @Inject constructor(
    private val followerRepository: FollowerRepositoryImpl,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    val following = MutableLiveData<List<String>>(emptyList())

    init {
        viewModelScope.launch { refresh() }
    }

    /** Reloads the followed participants; the indicator is cleared even when loading fails, and a failed load keeps the list. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // A missing displayName becomes an empty string rather than being dropped, so the list
            // keeps one row per followed profile; for example ["Ana", null] gives ["Ana", ""].
            followerRepository.getFollowing().dataOrNull()?.let { list -> following.value = list.map { it.displayName.orEmpty() } }
        } finally {
            isRefreshing.value = false
        }
    }
}
