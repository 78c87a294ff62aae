package nu.veldezo.event_core.feature.onboarding.name

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/** State of the onboarding name step: the name typed. */
class OnboardingAnonymousNameViewModel : BaseViewModel() {

    @JvmField
    val name = MutableLiveData<String>()
}
