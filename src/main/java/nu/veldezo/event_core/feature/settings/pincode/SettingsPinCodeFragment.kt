/*
 * Binds the private-account screen to its view model. The action button stays visible until
 * madePrivate turns true, the pin code text follows pinCode, and a failure replaces that text with
 * the save-failed message.
 */
package nu.veldezo.event_core.feature.settings.pincode

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsPinCodeBinding

/** Settings › Private account: make the account private and see the pin code that lets others follow it. */
class SettingsPinCodeFragment : Hilt_EventFragment(R.layout.fragment_settings_pin_code) {

    val viewModel: SettingsPinCodeViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsPinCodeBinding.bind(view)
        binding.back.setOnClickListener(SwitchClickListener(8, this))
        binding.actionButton.setOnClickListener(OnClickDispatcher(9, this))
        // The button is visible while madePrivate is null or false, which includes before any
        // answer.
        viewModel.madePrivate.observe(viewLifecycleOwner) { binding.actionButton.isVisible = it != true }
        // A null pin code shows as empty text.
        viewModel.pinCode.observe(viewLifecycleOwner) { binding.pinCode.text = it.orEmpty() }
        // The failure message overwrites the pin code text, and a later pinCode value would
        // overwrite the message in turn.
        viewModel.failed.observe(viewLifecycleOwner) { if (it) binding.pinCode.setText(R.string.settings_save_failed) }
    }
}
