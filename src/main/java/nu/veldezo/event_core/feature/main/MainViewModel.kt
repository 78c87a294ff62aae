package nu.veldezo.event_core.feature.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import events.EventChannel

/** State shared by the screens of MainActivity. */
class MainViewModel : ViewModel() {
    /** The id of each destination the main navigation moves to. */
    val navigation = EventChannel<Int>()

    /** Asks the activity to go back, as the system back button does. */
    val backRequests = EventChannel<Unit>()

    fun back() = backRequests.send(Unit)

    /**
     * The user's profile. A view model without constructor arguments cannot reach ProfileRepository, so this
     * stays empty until a profile screen sets it.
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
    /** The same profile, under the name the start-number screen reads it by. */
    val profileLiveData: MutableLiveData<Profile?> get() = profile

    /** The participant the profile's start number belongs to, once connected. */
    @JvmField
    val participantLiveData = MutableLiveData<Participant>()
}
