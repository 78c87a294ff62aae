package nu.veldezo.event_core.feature.following

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.FollowerRepository

/** State of the following screen: the profiles the user follows, from the follower repository. */
@HiltViewModel
class FollowingViewModel @Inject constructor(
    private val followerRepository: FollowerRepository,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // The repository has no loaders yet; the screen's issue adds the call here.
        } finally {
            isRefreshing.value = false
        }
    }
}
