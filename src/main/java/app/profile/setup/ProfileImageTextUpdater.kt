package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

/**
 * Sets the text below the profile image from the given string resource,
 * filled in with the first name when there is input.
 */
class ProfileImageTextUpdater(private val fragment: ProfileSetupImageFragment) : (Int?) -> Unit {
    override fun invoke(textRes: Int?) {
        // A null resource clears the text.
        fragment.binding.welcomeText.text = textRes?.let {
            // With empty input the resource is used without arguments; otherwise it is filled with
            // the first name, or "" when there is no profile.
            if (fragment.viewModel.firstName.value.isNullOrEmpty()) {
                fragment.getString(it)
            } else {
                fragment.getString(
                        it,
                        fragment.viewModel.profile.value?.firstName ?: "",
                )
            }
        } ?: ""
    }
}
