package nu.veldezo.event_core.feature.followers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.FollowerRepositoryImpl

/** State of the followers screen: the profiles following the user, from the follower API repository. */
@HiltViewModel
class FollowersViewModel @Inject constructor(
    private val followerRepository: FollowerRepositoryImpl,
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
