/*
 * Shows the role as three checkable buttons keyed by ProfileRole and keeps the view model's role
 * in step with their clicks. On save it checks that a role is set before launching saveRole.
 * bindSaving handles the save button, the loader and leaving the screen once saved.
 */
package nu.veldezo.event_core.feature.settings.editprofile.role

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileRoleBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving

/** Edit profile › Role: participant, supporter or volunteer; one must be chosen. */
class SettingsEditProfileRoleFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_role) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfileRoleBinding.bind(view)
        val buttons = mapOf(
            ProfileRole.PARTICIPANT to binding.roleParticipant,
            ProfileRole.SUPPORTER to binding.roleSupporter,
            ProfileRole.VOLUNTEER to binding.roleVolunteer,
        )
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // Checks only the button for the current role; a null role finds no entry and leaves the
        // buttons as they are.
        viewModel.role.observe(viewLifecycleOwner) { role -> buttons[role]?.isChecked = true }
        // The role's error always shows on the participant button, whichever role is involved.
        viewModel.roleError.observe(viewLifecycleOwner) { binding.roleParticipant.error = it?.let(::getString) }
        // The participant button goes through a listener object that receives this fragment, while
        // the other two set the role directly.
        binding.roleParticipant.setOnClickListener(SwitchClickListener(5, this))
        binding.roleSupporter.setOnClickListener { viewModel.role.value = ProfileRole.SUPPORTER }
        binding.roleVolunteer.setOnClickListener { viewModel.role.value = ProfileRole.VOLUNTEER }
        binding.saveButton.setOnClickListener {
            if (viewModel.role.value == null) {
                viewModel.roleError.value = R.string.settings_edit_profile_role_required
            } else {
                viewModel.roleError.value = null
                // Launched in the view model's scope, unlike the country screen, so the save keeps
                // running after this screen's view is gone.
                viewModel.viewModelScope.launch { viewModel.saveRole() }
            }
        }
        binding.back.setOnClickListener { findNavController().popBackStack() }
    }
}
