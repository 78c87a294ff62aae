package app.profile.setup

import com.mylaps.eventapp.millenniumrunning.R
import app.ui.NavigateHelper
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/**
 * Handles the loaded profile: participants go on to share their profile,
 * other roles close the profile setup.
 */
class ProfileLoadedHandler(private val fragment: ProfileSetupFragment) : (Profile) -> Unit {
    override fun invoke(profile: Profile) {
        // A null eventSettings or a null role falls to the else branch and closes the setup.
        when (profile.eventSettings?.role) {
            ProfileRole.PARTICIPANT -> {
                NavigateHelper.navigate(fragment.navController,
                        ActionProfileSetupToShareProfile(
                                profile.isPrivateAdjusted,
                                profile.participant?.id ?: -1L,
                        )
                )
            }
            else -> {
                // Other roles close the profile setup
                fragment.navController.navigate(R.id.action_close_profile_setup)
            }
        }
    }
}
