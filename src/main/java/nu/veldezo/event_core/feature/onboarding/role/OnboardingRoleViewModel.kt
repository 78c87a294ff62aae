package nu.veldezo.event_core.feature.onboarding.role

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.ProfileRole

/** State of the onboarding role step: the role picked. */
class OnboardingRoleViewModel : ViewModel() {

    @JvmField
    val role = MutableLiveData<ProfileRole>()

    fun selectRole(role: ProfileRole) {
        this.role.value = role
    }
}
