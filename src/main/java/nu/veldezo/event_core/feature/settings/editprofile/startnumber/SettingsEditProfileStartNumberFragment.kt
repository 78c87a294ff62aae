/*
 * Edits the start-number link using its own view model, scoped to this fragment, and the
 * activity's MainViewModel. Every profile the local view model publishes is copied into the main
 * one. The start-number observer and the disconnect button follow the main profile, so other
 * screens of the activity see the change too. Input changes, state, loading, connected and
 * connect-enabled values go to handler objects that receive this fragment, as do the connect,
 * disconnect and back clicks.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import app.settings.startnumber.ConnectButtonEnabled
import app.settings.startnumber.ConnectButtonText
import app.settings.startnumber.ConnectionStateVisibility
import app.settings.startnumber.DisconnectButtonVisibility
import app.settings.startnumber.ProfileStartNumberInputHandler
import app.settings.startnumber.ProfileStartNumberObserver
import app.settings.startnumber.StartNumberStateRenderer
import com.mylaps.eventapp.millenniumrunning.R
import extensions.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileStartNumberBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import util.afterTextChanged

/** Edit profile › Start number: connect the profile to a participant by start number, or disconnect it. */
class SettingsEditProfileStartNumberFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_start_number) {

    val viewModel: SettingsEditProfileStartNumberViewModel by viewModels()

    /**
     * Kept as the Lazy itself, so the activity's view model is looked up only when value is read
     * in onViewCreated.
     */
    @JvmField
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()

    val binding by viewBinding(FragmentSettingsEditProfileStartNumberBinding::bind)

    @JvmField
    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once per view, after the fragment is attached to its activity, as
        // activityViewModels requires.
        val main = mainViewModel.value
        // Copies each local profile into the main view model; the two observers below react to the
        // main copy, not to the local one.
        viewModel.profile.observe(viewLifecycleOwner) { main.profile.value = it }
        main.profile.observe(viewLifecycleOwner, ProfileStartNumberObserver<Profile?>(this))
        // A new DisconnectButtonVisibility is built on every profile change and called with Unit,
        // not with the new profile.
        main.profile.observe(viewLifecycleOwner) { DisconnectButtonVisibility(this)(Unit) }
        // Each edit of the start-number input goes to the handler object, which gets this
        // fragment.
        afterTextChanged(binding.startNumberLayout.input, ProfileStartNumberInputHandler(this))
        viewModel.state.observe(viewLifecycleOwner, StartNumberStateRenderer(this))
        viewModel.isLoading.observe(viewLifecycleOwner, ConnectionStateVisibility(this))
        viewModel.connected.observe(viewLifecycleOwner, ConnectButtonText(this))
        viewModel.connectEnabled.observe(viewLifecycleOwner, ConnectButtonEnabled(this))
        binding.connectButton.setOnClickListener(SwitchClickListener(6, this))
        binding.disconnectButton.setOnClickListener(ClickDispatcher(1, this))
        binding.back.setOnClickListener(OnClickDispatcher(8, this))
    }
}
