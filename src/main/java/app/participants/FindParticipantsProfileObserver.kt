/*
 * Calls onProfileChanged on the view model for every profile emission, null included, without
 * reading the profile.
 */
package app.participants

import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsProfileObserver(
    private val fragment: FindParticipantsFragment
) : (Profile?) -> Unit {
    override fun invoke(profile: Profile?) {
        fragment.viewModel.onProfileChanged()
    }
}
