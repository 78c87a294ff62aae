/*
 * Keeps the single picked role: picking another replaces it, and selectRole cannot set it back to
 * null, so isRoleSelected stays true after the first pick.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import nu.veldezo.event_core.data.model.ProfileRole

/** The role page of the profile setup: the role picked, one at a time. */
class ProfileSetupRoleViewModel : ViewModel() {

    /** None until one is picked, so the page cannot go on before. */
    @JvmField
    val role = MutableLiveData<ProfileRole?>(null)

    /** Whether a role is picked, so the flow may go on. */
    val isRoleSelected: LiveData<Boolean> = role.map { it != null }

    fun selectRole(role: ProfileRole) {
        this.role.value = role
    }
}
