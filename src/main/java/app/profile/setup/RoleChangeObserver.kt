/*
 * Reacts to a newly chosen role. It highlights the matching toggle and sets the next button text,
 * then writes the role into the shared setup view model. Null values are ignored.
 */
package app.profile.setup

import androidx.lifecycle.Observer
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

/**
 * Selects the toggle of the chosen role, updates the button text and
 * stores the role in the setup view model.
 */
class RoleChangeObserver<T>(private val fragment: ProfileSetupRoleFragment) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            val role = value as ProfileRole
            // Branches on the enum's declaration position rather than its name, mapping 0, 1 and 2
            // to the participant, supporter and volunteer toggles. Any other position changes
            // neither toggle nor text, though the role is still stored below.
            when (role.ordinal) {
                0 -> {
                    fragment.selectToggle(
                            fragment.binding.toggleContainer.participant
                    )
                    // Only the first role depends on isLastPage: the button reads Finish on the
                    // last page and Next otherwise. The other two roles always show Finish.
                    fragment.binding.nextButton.setText(if (fragment.isLastPage.value) R.string.general_finish else R.string.general_next)
                }

                1 -> {
                    fragment.selectToggle(
                            fragment.binding.toggleContainer.supporter
                    )
                    fragment.binding.nextButton.setText(R.string.general_finish)
                }

                2 -> {
                    fragment.selectToggle(
                            fragment.binding.toggleContainer.volunteer
                    )
                    fragment.binding.nextButton.setText(R.string.general_finish)
                }
            }

            fragment.setupViewModel.value.profileRole = role
        }
    }
}
