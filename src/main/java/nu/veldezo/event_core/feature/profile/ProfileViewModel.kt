/*
 * Holds the profile screen's state. It loads the user's profile from the repository when the view
 * model is created and on each refresh, then publishes it in [profile]; the share link and the
 * logged-in flag are derived from that profile. [refresh] is the only path that writes a server
 * profile. [reload], [refreshProfile] and [follow] all run it in viewModelScope, while [logout]
 * sets the profile to null after calling the server and removing the stored token. Button presses
 * are passed on as one-shot events that the screen observes.
 */
package nu.veldezo.event_core.feature.profile

import analytics.AnalyticsTracker
import profileanalytics.ProfileAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.prefs.AppPreferences
import event.LiveEvent
import extensions.trigger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import repository.FollowerRepositoryImpl
import repository.ProfileRepository
import app.network.ApiResult

/** State of the profile screens: the user's profile, from the profile repository. */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    analyticsTracker: AnalyticsTracker,
    private val followerRepository: FollowerRepositoryImpl,
) : ViewModel() {

    /** Analytics of the profile screens. */
    @JvmField
    val analytics = ProfileAnalytics(analyticsTracker)

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** The user's profile; null while none is loaded (logged out, or the server cannot be reached). */
    @JvmField
    val profile = MutableLiveData<Profile?>()

    /**
     * Loading starts as soon as the view model exists; the coroutine belongs to viewModelScope, so
     * it is cancelled when the view model is cleared.
     */
    init {
        reload()
    }

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        // Set before the request so the indicator covers the whole load; viewModelScope runs on
        // the main dispatcher, which LiveData.value assignments require.
        isRefreshing.value = true
        try {
            // If getProfile throws, the assignment and the link update are skipped, the old
            // profile stays, and the exception leaves refresh after the finally block runs.
            profile.value = profileRepository.getProfile()
            // What sharing the profile sends: its participant, as the share sheets do
            profileLink = profile.value?.participant?.let { "participant/${it.id}" }.orEmpty()
        } finally {
            isRefreshing.value = false
        }
    }

    /** Reloads the profile (the refresh indicator shown when [showRefreshing]), then runs [onDone]. */
    fun refreshProfile(showRefreshing: Boolean, onDone: () -> Unit) {
        // With showRefreshing false the profile is not reloaded at all and onDone runs at once; if
        // refresh throws, onDone is not reached.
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
        // Fire and forget: callers do not wait for the load, and a failure ends only this
        // coroutine.
        viewModelScope.launch { refresh() }
    }


    /** Whether someone is logged in: the server answers with a profile. */
    val isLoggedIn: LiveData<Boolean> = profile.map { it != null }

    // What the profile's buttons ask for; the profile screen acts on each.
    @JvmField val loginEvent = LiveEvent<Boolean>()
    @JvmField val registerEvent = LiveEvent<Boolean>()
    @JvmField val editProfileEvent = LiveEvent<Boolean>()
    @JvmField val findParticipantsEvent = LiveEvent<Boolean>()
    @JvmField val favoritesEvent = LiveEvent<Boolean>()
    @JvmField val followersEvent = LiveEvent<Boolean>()
    @JvmField val showQrEvent = LiveEvent<Boolean>()
    @JvmField val settingsEvent = LiveEvent<Boolean>()
    @JvmField val logoutEvent = LiveEvent<Boolean>()
    @JvmField val eventsOverviewEvent = LiveEvent<Boolean>()

    fun login() = loginEvent.trigger()

    fun register() = registerEvent.trigger()

    fun openSettings() = settingsEvent.trigger()

    /** Ends the session on the server and forgets the login token; the screen then offers to log in. */
    fun logout() {
        viewModelScope.launch {
            // runCatching lets the local logout go ahead even when the server call fails.
            runCatching { profileRepository.logout() }
            // apply() commits the removal to disk asynchronously, but the in-memory preferences
            // drop the token immediately.
            AppPreferences.defaultPreferences.edit().remove("token").apply()
            // A null profile makes isLoggedIn emit false, so the screen switches to its logged-out
            // state.
            profile.value = null
        }
    }

    /** The name of the participant followed last through a scanned code. */
    val followed = MutableLiveData<String?>()

    /** Follows the participant of a scanned profile code, then reloads the profile (its favourites). */
    fun follow(code: String) {
        viewModelScope.launch {
            // Only an ApiResult.Success is acted on; any other result leaves followed and the
            // profile unchanged.
            val result = followerRepository.followByCode(code)
            if (result is ApiResult.Success) {
                // Set before the refresh, so the followed name is published even if the reload
                // then fails.
                followed.value = result.data.displayName
                refresh()
            }
        }
    }

    /** Fires when the user asks to create an account. */
    @JvmField
    val createAccountClicked = MutableLiveData<Unit?>()
}
