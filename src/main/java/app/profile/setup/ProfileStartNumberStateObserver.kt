/*
 * Renders each start number lookup state onto the setup screen: the title, the description, the
 * status icon, and whether the view model allows moving on. Initial, Error and Unlinked disable
 * the next step. Connected and NotValidated enable it and show a tinted check or question icon.
 */
package app.profile.setup

import androidx.core.view.isVisible
import com.mylaps.eventapp.millenniumrunning.R
import formatting.format
import java.time.format.FormatStyle
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import app.theme.ThemeColors

class ProfileStartNumberStateObserver(private val fragment: ProfileSetupStartNumberFragment) :
    (ProfileStartNumberViewModel.State) -> Unit {

    override fun invoke(state: ProfileStartNumberViewModel.State) {
        when (state) {
            is ProfileStartNumberViewModel.State.Initial -> {
                // Hides the status icon, which Connected and NotValidated make visible.
                fragment.binding.title.text = fragment.getString(R.string.profile_setup_start_number_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_description)
                fragment.binding.startNumberLayout.statusIcon.isVisible = false

                // Disable the next button
                fragment.viewModel.setNextEnabled(false)
            }

            is ProfileStartNumberViewModel.State.Connected -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_connected_title)
                // The race name and long-style race date fill the format arguments; a missing race
                // or date becomes an empty string instead of failing.
                fragment.binding.startNumberLayout.description.text = fragment.getString(
                    R.string.profile_setup_start_number_connected_description,
                    state.startNumber.race?.name ?: "",
                    state.startNumber.race?.date?.format(FormatStyle.LONG) ?: "",
                )
                fragment.binding.startNumberLayout.statusIcon.apply {
                    setImageResource(R.drawable.ic_check_circle)
                    // Connected uses the primary tint, while NotValidated below uses the warning
                    // tint for the same icon view.
                    imageTintList = ThemeColors.primaryTint()
                    isVisible = true
                }

                // Enable the next button
                fragment.viewModel.setNextEnabled(true)
            }

            is ProfileStartNumberViewModel.State.NotValidated -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_not_validated_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_not_validated_description)
                fragment.binding.startNumberLayout.statusIcon.apply {
                    setImageResource(R.drawable.ic_question_circle)
                    imageTintList = ThemeColors.warningTint()
                    isVisible = true
                }

                // Enable the next button
                fragment.viewModel.setNextEnabled(true)
            }

            is ProfileStartNumberViewModel.State.Error -> {
                // Only codes 409 and 422 change the texts. Any other code skips both branches,
                // keeps the previous title and description, and only disables next below.
                when (state.code) {
                    // Both handled codes hide the status icon and call reset before next is
                    // disabled after the when.
                    409 -> {
                        fragment.binding.title.setText(R.string.profile_setup_start_number_already_claimed_title)
                        fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_already_claimed_description)
                        fragment.binding.startNumberLayout.statusIcon.isVisible = false

                        // Reset input
                        fragment.viewModel.reset()
                    }

                    422 -> {
                        fragment.binding.title.setText(R.string.profile_setup_start_number_invalid_title)
                        // 422 uses the general profile start number description, not a
                        // setup-specific one.
                        fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                        fragment.binding.startNumberLayout.statusIcon.isVisible = false

                        // Reset input
                        fragment.viewModel.reset()
                    }
                }

                // Disable the next button
                fragment.viewModel.setNextEnabled(false)
            }

            is ProfileStartNumberViewModel.State.Unlinked -> {
                // Unlinked leaves the status icon exactly as the previous state set it.
                fragment.binding.title.setText(R.string.profile_start_number_unlinked_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)

                // Disable the next button
                fragment.viewModel.setNextEnabled(false)
            }
        }
    }

}
