/*
 * Renders each start number view model state into the fragment's title, description and status
 * icon. Connected, NotValidated, Error and Unlinked also call setConnected(true), while Idle does
 * not. Connected also hands its participant to the main view model's participantLiveData. Errors
 * 409 and 422 call reset() on the view model. A value that matches none of the listed states
 * leaves the views unchanged.
 */
package app.settings.startnumber

import android.view.View
import com.mylaps.eventapp.millenniumrunning.R
import java.time.format.FormatStyle
import app.theme.ThemeColors
import app.ui.DateFormatter
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberViewModel
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class StartNumberStateRenderer(val fragment: SettingsEditProfileStartNumberFragment) :
    Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(p1: Any) {
        when(p1) {
            is SettingsEditProfileStartNumberViewModel.State.Idle -> {
                // Idle clears the title and shows the default description with no icon.
                fragment.binding.title.setText("")
                fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
            }

            is SettingsEditProfileStartNumberViewModel.State.Connected -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_connected_title)
                // The race name and its long-form start date fill the format arguments. A
                // participant with no race gets blank text for both.
                fragment.binding.startNumberLayout.description.text = fragment.getString(
                    R.string.profile_setup_start_number_connected_description,
                    p1.participant.race?.name ?: "",
                    p1.participant.race?.let {
                        DateFormatter.format(it.startDate, FormatStyle.LONG)
                    } ?: ""
                )
                fragment.binding.startNumberLayout.statusIcon.apply {
                    setImageResource(R.drawable.ic_check_circle)
                    // The check icon is tinted with the theme's success color.
                    imageTintList = ThemeColors.success()
                    visibility = View.VISIBLE
                }
                fragment.viewModel.setConnected(true)
                // Only this branch publishes the participant to the main view model.
                fragment.mainViewModel.value.participantLiveData.value = p1.participant
            }

            is SettingsEditProfileStartNumberViewModel.State.NotValidated -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_not_validated_title)
                fragment.binding.startNumberLayout.description
                    .setText(R.string.profile_setup_start_number_not_validated_description)
                fragment.binding.startNumberLayout.statusIcon.apply {
                    // NotValidated uses a question icon with the warning tint and publishes no
                    // participant.
                    setImageResource(R.drawable.ic_question_circle)
                    imageTintList = ThemeColors.warning()
                    visibility = View.VISIBLE
                }
                fragment.viewModel.setConnected(true)
            }

            is SettingsEditProfileStartNumberViewModel.State.Error -> {
                // 409: start number already claimed, 422: start number invalid; other codes only re-enable
                when (p1.statusCode) {
                    // For 409 and 422, the texts are set first and then reset() runs. Any other
                    // code leaves the title, description and icon as the previous state left them.
                    409 -> {
                        fragment.binding.title.setText(R.string.profile_setup_start_number_already_claimed_title)
                        fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_already_claimed_description)
                        fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
                        fragment.viewModel.reset()
                    }
                    422 -> {
                        fragment.binding.title.setText(R.string.profile_setup_start_number_invalid_title)
                        // A 422 error pairs the invalid title with the default description.
                        fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                        fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
                        fragment.viewModel.reset()
                    }
                    else -> { }
                }
                // This runs for every status code, after any reset in the branch above.
                fragment.viewModel.setConnected(true)
            }

            is SettingsEditProfileStartNumberViewModel.State.Unlinked -> {
                // Unlinked does not touch the status icon, so the icon keeps whatever the previous
                // state set.
                fragment.binding.title.setText(R.string.profile_start_number_unlinked_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                fragment.viewModel.setConnected(true)
            }
        }
    }
}
