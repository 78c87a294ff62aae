package nu.veldezo.event_core.feature.profile.start_number

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.time.LocalDate

/**
 * The start number form of the profile: the number typed in and what became of it. No server here
 * checks start numbers, so a number that is set stays not validated.
 */
class ProfileStartNumberViewModel : ViewModel() {

    /** A start number and the race it belongs to. */
    class StartNumber(val race: Race?)

    /** The race of a start number: its name and day. */
    class Race(val name: String, val date: LocalDate?)

    sealed class State {
        object Initial : State()
        class Connected(val startNumber: StartNumber) : State()
        object NotValidated : State()
        class Error(val code: Int) : State()
        object Unlinked : State()
    }

    /** The start number typed in. */
    val joinCode = MutableLiveData<String>()

    val isFetching: LiveData<Boolean> = MutableLiveData(false)

    /** The typed start number, whenever it changes. */
    val startNumberStatus: LiveData<String?> = joinCode

    private val mutableConnectEnabled = MutableLiveData(false)
    val connectEnabled: LiveData<Boolean> = mutableConnectEnabled

    private val mutableViewState = MutableLiveData<State>(State.Initial)
    val viewState: LiveData<State> = mutableViewState

    /** Whether the page offers skipping: until a start number is set. */
    private val mutableShowSkipButton = MutableLiveData(false)
    val showSkipButton: LiveData<Boolean> = mutableShowSkipButton

    /** True once the user chose to skip, so the next click moves on. */
    @JvmField
    val skipEvent = MutableLiveData<Boolean>()

    private var startNumberValid = false

    fun setStartNumberValid(valid: Boolean) {
        startNumberValid = valid
    }

    fun setNextEnabled(enabled: Boolean) {
        mutableConnectEnabled.value = enabled
    }

    fun reset() {
        joinCode.value = ""
    }

    /** Takes the typed start number; with nothing typed nothing happens. */
    fun setStartNumber() {
        if (joinCode.value.isNullOrEmpty()) return
        mutableViewState.value = State.NotValidated
        mutableShowSkipButton.value = true
    }

    fun skip() {
        skipEvent.value = true
    }

    /** True once the typed start number is saved. */
    @JvmField
    val saved = MutableLiveData<Boolean>()

    /** Saves the typed start number; with no server to check it, it counts as saved at once. */
    fun save() {
        saved.value = true
    }
}
