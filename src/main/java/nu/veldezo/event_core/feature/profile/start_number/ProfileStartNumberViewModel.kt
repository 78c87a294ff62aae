/*
 * Keeps the start number page's input, progress and outcome as LiveData for the view.
 * setStartNumber reads startNumberInput and sends it through ProfileRepository. It turns the
 * answer into a State with stateOf and also sets saved and startNumberValid. disconnect removes
 * the link and moves the page to Unlinked. isFetching, connectEnabled and viewState are read-only
 * views of private MutableLiveData, so only the methods here change them.
 */
package nu.veldezo.event_core.feature.profile.start_number

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import java.time.LocalDate
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import repository.ProfileRepository

/**
 * The start number form of the profile: the number typed in and what became of it on the server. A number of
 * a known participant connects the profile to that participant; the server answers 409 when another profile
 * claimed it and 422 when it is no start number; a number it cannot match yet is saved, not validated.
 */
class ProfileStartNumberViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    /** A start number and the race it belongs to. */
    class StartNumber(val race: Race?)

    /** The race of a start number: its name and day. */
    class Race(val name: String, val date: LocalDate?)

    /**
     * Initial until a first answer; Connected or NotValidated after a successful save; Error with
     * the failure's code; Unlinked after a disconnect.
     */
    sealed class State {
        object Initial : State()
        class Connected(val startNumber: StartNumber) : State()
        object NotValidated : State()
        class Error(val code: Int) : State()
        object Unlinked : State()
    }

    /** The start number typed in. */
    val startNumberInput = MutableLiveData<String>()

    private val mutableIsFetching = MutableLiveData(false)
    val isFetching: LiveData<Boolean> = mutableIsFetching

    private val mutableConnectEnabled = MutableLiveData(false)
    val connectEnabled: LiveData<Boolean> = mutableConnectEnabled

    private val mutableViewState = MutableLiveData<State>(State.Initial)
    val viewState: LiveData<State> = mutableViewState

    /** Whether a start number is set (connected or saved); the setup page then offers next instead of skip. */
    val showSkipButton: LiveData<Boolean> = mutableViewState.map { it is State.Connected || it is State.NotValidated }

    /** True once the user chose to skip, so the next click moves on. */
    @JvmField
    val skipEvent = MutableLiveData<Boolean>()

    /**
     * Also set by every server answer: true for any success, whether linked or only saved.
     */
    private var startNumberValid = false

    fun setStartNumberValid(valid: Boolean) {
        startNumberValid = valid
    }

    fun setNextEnabled(enabled: Boolean) {
        mutableConnectEnabled.value = enabled
    }

    /**
     * An empty input makes setStartNumber return early until something is typed again.
     */
    fun reset() {
        startNumberInput.value = ""
    }

    /** Sends the typed start number to the server; with nothing typed nothing happens. */
    fun setStartNumber() {
        val startNumber = startNumberInput.value
        if (startNumber.isNullOrEmpty()) return
        mutableIsFetching.value = true
        viewModelScope.launch {
            val result = profileRepository.connectStartNumber(startNumber)
            // Cleared as soon as the answer arrives, whether it succeeded or failed.
            mutableIsFetching.value = false
            mutableViewState.value = stateOf(result)
            startNumberValid = result is ApiResult.Success
            // A NotValidated answer counts as success too, so saved is true for a number that was
            // only stored.
            saved.value = result is ApiResult.Success
        }
    }

    /** Takes the start number off the profile, after the user confirmed it. */
    fun disconnect() {
        viewModelScope.launch {
            // On failure nothing changes: the input, saved and the state stay as they were.
            if (profileRepository.disconnectStartNumber() is ApiResult.Success) {
                reset()
                saved.value = false
                mutableViewState.value = State.Unlinked
            }
        }
    }

    fun skip() {
        skipEvent.value = true
    }

    /** True once the typed start number is saved. */
    @JvmField
    val saved = MutableLiveData<Boolean>()

    /** Saves the typed start number (the sheet's button). */
    fun save() = setStartNumber()

    /**
     * For example, a success whose profile has a participant gives Connected with that
     * participant's race name and start day. A success without one gives NotValidated. A failure
     * with code 409 gives Error(409), and one without a code gives Error(0).
     */
    companion object {
        /** The page's state for the server's answer to a start number. */
        fun stateOf(result: ApiResult<Profile>): State = when (result) {
            is ApiResult.Success -> result.data.participant?.let { State.Connected(StartNumber(Race(it.race.name, it.race.start.toLocalDate()))) }
                ?: State.NotValidated
            is ApiResult.Failure -> State.Error(result.error.code ?: 0)
        }
    }
}
