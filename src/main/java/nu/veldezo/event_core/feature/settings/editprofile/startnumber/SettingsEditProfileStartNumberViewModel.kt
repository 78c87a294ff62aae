/*
 * Holds the start-number screen's state as LiveData and runs its two server calls through one
 * helper. saveStartNumber and disconnect each hand change a repository call and a mapping. On
 * success, change stores the returned profile in profile and maps it to the next State. On
 * failure, it sets State.Error with the status code. setProfile moves the state only while it is
 * still Idle, so it never overwrites the outcome of a call. The profile is also fetched once when
 * the view model is created.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import repository.ProfileRepository

/**
 * State of the edit-profile start-number screen: the number typed, connecting it to the profile on
 * the server (which finds its participant, or answers 409 when another profile claimed it and 422
 * when it is no start number) and disconnecting it.
 */
class SettingsEditProfileStartNumberViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    /**
     * Connected carries the participant that was found, NotValidated is a saved number with no
     * participant, Error holds the server's status code (0 when it gave none), and Unlinked
     * follows a disconnect.
     */
    sealed class State {
        object Idle : State()
        class Connected(val participant: Participant) : State()
        object NotValidated : State()
        class Error(val statusCode: Int) : State()
        object Unlinked : State()
    }

    @JvmField
    val state = MutableLiveData<State>(State.Idle)

    /** The profile as the server last answered it. */
    @JvmField
    val profile = MutableLiveData<Profile?>()

    @JvmField
    val startNumberInput = MutableLiveData("")

    /** True once the start number was saved. */
    @JvmField
    val startNumberSaved = MutableLiveData<Boolean>()

    @JvmField
    val isLoading = MutableLiveData(false)

    /** Whether the screen shows a connected number (the button then finishes). */
    @JvmField
    val connected = MutableLiveData(false)

    /** Connecting needs a number. */
    @JvmField
    val connectEnabled = MediatorLiveData<Boolean>().apply { addSource(startNumberInput) { value = !it.isNullOrBlank() } }

    /**
     * Kept as given by setProfile; nothing in this class reads it back.
     */
    private var shownProfile: Profile? = null

    init {
        viewModelScope.launch { profile.value = profileRepository.getProfile() }
    }

    /** The profile the screen shows; its number counts as not validated until it is connected here. */
    fun setProfile(profile: Profile) {
        shownProfile = profile
        // A profile without a start number leaves the state Idle. For example, a number with
        // participant null gives NotValidated.
        if (state.value == State.Idle && profile.eventSettings?.startNumber != null) {
            state.value = profile.participant?.let(State::Connected) ?: State.NotValidated
        }
    }

    fun setConnected(isConnected: Boolean) {
        connected.value = isConnected
    }

    /** After a refusal: the typed number is to be changed, nothing is saved. */
    fun reset() {
        startNumberSaved.value = false
        connected.value = false
    }

    /**
     * Null input becomes empty and the text is trimmed before it is sent, so " 123 " goes out as
     * "123".
     */
    fun saveStartNumber() = change({ profileRepository.connectStartNumber(startNumberInput.value.orEmpty().trim()) }) { saved ->
        startNumberSaved.value = true
        saved.participant?.let(State::Connected) ?: State.NotValidated
    }

    /**
     * Clearing the typed number also turns connectEnabled false through its source.
     */
    fun disconnect() = change({ profileRepository.disconnectStartNumber() }) {
        startNumberSaved.value = false
        startNumberInput.value = ""
        State.Unlinked
    }

    /** Runs [call] with loading shown; the state follows the saved profile, or the status the server refused with. */
    private fun change(call: suspend () -> ApiResult<Profile>, next: (Profile) -> State) {
        // Set before the coroutine starts so loading shows at once; it is cleared after either
        // result.
        isLoading.value = true
        viewModelScope.launch {
            when (val result = call()) {
                is ApiResult.Success -> {
                    profile.value = result.data
                    state.value = next(result.data)
                }
                is ApiResult.Failure -> state.value = State.Error(result.error.code ?: 0)
            }
            // Runs after both branches, so the spinner ends on success and on refusal alike.
            isLoading.value = false
        }
    }
}
