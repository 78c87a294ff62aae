/*
 * Holds the state MainActivity's screens share: the profile, onboarding progress, the connected
 * participant and a loading flag. It also holds one-shot channels for navigation, back, event
 * switches, shares and saved changes. Screens call the small send methods, and MainActivity
 * observes the channels and acts on them. Toggling a saved event calls the repository and reports
 * the server's copy through savedChanges.
 */
package nu.veldezo.event_core.feature.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import events.EventChannel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import repository.EventRepository

/** State shared by the screens of MainActivity; it opens, saves and shares events for the events screens. */
@HiltViewModel
class MainViewModel @Inject constructor(private val eventRepository: EventRepository) : ViewModel() {
    /** The id of each destination the main navigation moves to. */
    val navigation = EventChannel<Int>()

    /** Asks the activity to go back, as the system back button does. */
    val backRequests = EventChannel<Unit>()

    /**
     * MainActivity passes this on to onBackPressedDispatcher, so screens can go back without
     * holding the activity.
     */
    fun back() = backRequests.send(Unit)

    /**
     * The user's profile; it stays empty until a profile screen sets it.
     */
    @JvmField
    val profile = MutableLiveData<Profile?>()

    /** The signed-in user: the same profile, under the name the settings read it by. */
    val user: MutableLiveData<Profile?> get() = profile

    /** How far onboarding has come, as the settings screen reports it. */
    @JvmField
    val onboardingPart = MutableLiveData<OnboardingPart>()

    /** The profile setup is done: the profile does not open it again, also before the server knows. */
    fun onProfileSetupDone() {
        onboardingPart.value = OnboardingPart.Second
    }

    /** The participant the profile's start number belongs to, once connected. */
    @JvmField
    val participantLiveData = MutableLiveData<Participant>()

    /** True while an event is being saved or forgotten. */
    val isLoading = MutableLiveData(false)

    /** Events the user chose to open; the activity switches to them. */
    val eventSwitches = EventChannel<Event>()

    /** Events the user chose to share; the activity opens the share sheet. */
    val shareRequests = EventChannel<Event>()

    /** Saved (or forgotten) events, as the server now has them. */
    val savedChanges = EventChannel<Event>()

    /**
     * MainActivity takes the event, makes it current and restarts navigation on its timeline.
     */
    fun openEvent(event: Event) = eventSwitches.send(event)

    fun shareEvent(event: Event) = shareRequests.send(event)

    /** Saves the event for the profile, or forgets it when it is saved. */
    fun toggleFavorite(event: Event) {
        // Runs in viewModelScope, so the call is cancelled if the view model is cleared.
        viewModelScope.launch {
            isLoading.value = true
            // Only a Success with non-null data is sent to savedChanges; a failure sends nothing,
            // so listeners keep the event's previous saved state.
            eventRepository.toggleSaved(event).let { (it as? app.network.ApiResult.Success)?.data?.let(savedChanges::send) }
            isLoading.value = false
        }
    }
}
