/*
 * Moves the notifications step forward, choosing the flag passed to goToNextStep from the stored
 * role.
 */
package app.profile.setup

import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import app.prefs.AppPreferences

class ProfileNotificationsSyncAction(private val fragment: ProfileSetupNotificationsFragment) :
    () -> Unit {

    override fun invoke() {
        val role = AppPreferences.getRole()
        // A non-null role other than PARTICIPANT always passes true; a null role or PARTICIPANT
        // passes the fragment's isLastPage value.
        when {
            role != null && role != ProfileRole.PARTICIPANT -> fragment.viewModel.value.goToNextStep(
                true
            )
            else -> fragment.viewModel.value.goToNextStep(fragment.isLastPage.value)
        }
    }

}
