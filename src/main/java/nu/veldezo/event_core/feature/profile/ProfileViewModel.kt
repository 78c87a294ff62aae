package nu.veldezo.event_core.feature.profile

import analytics.AnalyticsTracker
import profileanalytics.ProfileAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import repository.ProfileRepository

/** State of the profile screens: the user's profile, from the profile repository. */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /** Analytics of the profile screens. */
    @JvmField
    val analytics = ProfileAnalytics(analyticsTracker)

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** The user's profile; null while none is loaded (logged out, or the server cannot be reached). */
    val profile = MutableLiveData<Profile?>()

    init {
        reload()
    }

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            profile.value = profileRepository.getProfile()
        } finally {
            isRefreshing.value = false
        }
    }

    /** Reloads the profile (the refresh indicator shown when [showRefreshing]), then runs [onDone]. */
    fun refreshProfile(showRefreshing: Boolean, onDone: () -> Unit) {
        viewModelScope.launch {
            if (showRefreshing) refresh()
            onDone()
        }
    }

    /** The link shared for the profile; empty until one is known. */
    @JvmField
    var profileLink: String = ""

    /** Runs [refresh] in the view model's scope. */
    fun reload() {
        viewModelScope.launch { refresh() }
    }


    /** Fires when the user asks to create an account. */
    @JvmField
    val createAccountClicked = MutableLiveData<Unit>()
}
