/*
 * Binds the email input in both directions to the shared view model's email and emailError through
 * bindInput. bindSaving hides the save button while loading and leaves once the save succeeds.
 * Save and back clicks go to listener objects that receive this fragment.
 */
package nu.veldezo.event_core.feature.settings.editprofile.email

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileEmailBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindInput
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving

/** Edit profile › Email: required and a valid address. */
class SettingsEditProfileEmailFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_email) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    /**
     * A public field, reachable by the listener objects that get this fragment.
     */
    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfileEmailBinding.bind(view)
        // Called from onViewCreated, so viewLifecycleOwner exists for the observers bindInput
        // attaches.
        bindInput(binding.emailInput, viewModel.email, viewModel.emailError)
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // The only click handler on save; bindSaving does not set one.
        binding.saveButton.setOnClickListener(SwitchClickListener(1, this))
        binding.back.setOnClickListener(OnClickDispatcher(4, this))
    }
}
