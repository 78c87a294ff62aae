/*
 * Binds the current and new password inputs in both directions to the shared view model's values
 * and errors through bindInput. bindSaving drives the save button and loader and leaves once the
 * save succeeds. Save and back clicks go to listener objects that receive this fragment.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfilePasswordBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindInput
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving

/** Edit profile › Password: the current and a new one, each at least 6 characters. */
class SettingsEditProfilePasswordFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_password) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfilePasswordBinding.bind(view)
        // currentPasswordError is the object the view model's save compares by identity, so a 422
        // from changePassword shows the wrong-password text on this input.
        bindInput(binding.currentPasswordInput, viewModel.currentPassword, viewModel.currentPasswordError)
        // The view model's save writes server failures to currentPasswordError, not to this one.
        bindInput(binding.newPasswordInput, viewModel.newPassword, viewModel.newPasswordError)
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // The only click handler on save; bindSaving does not set one.
        binding.saveButton.setOnClickListener(SwitchClickListener(4, this))
        binding.back.setOnClickListener(OnClickDispatcher(7, this))
    }
}
