/*
 * Binds the first and last name inputs in both directions to the shared view model's values and
 * errors through bindInput. bindSaving drives the save button and loader and leaves once the save
 * succeeds. Save and back clicks go to listener objects that receive this fragment.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileNameBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindInput
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving

/** Edit profile › Name: first and last name, both required. */
class SettingsEditProfileNameFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_name) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfileNameBinding.bind(view)
        // Each input has its own error LiveData, but the view model's saveName reports server
        // failures only on firstNameError.
        bindInput(binding.firstNameInput, viewModel.firstName, viewModel.firstNameError)
        bindInput(binding.lastNameInput, viewModel.lastName, viewModel.lastNameError)
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // Set after bindSaving, which sets no click listener, so this is the only save handler.
        binding.saveButton.setOnClickListener(SwitchClickListener(3, this))
        binding.back.setOnClickListener(OnClickDispatcher(6, this))
    }
}
