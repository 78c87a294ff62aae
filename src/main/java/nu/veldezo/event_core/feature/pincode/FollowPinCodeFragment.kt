/*
 * Wires the pin-code screen to its view model. Typed text goes into pinCode, and the two buttons
 * go to listener objects built with this fragment. A status line is rewritten on each confirmed
 * value: the followed name on success, or an unknown-code message otherwise.
 */
package nu.veldezo.event_core.feature.pincode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeInput
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentFollowPinCodeBinding

/** Follow a private profile with its pin code: the four digits, confirmed on the server. */
class FollowPinCodeFragment : Hilt_EventFragment(R.layout.fragment_follow_pin_code) {

    /**
     * Scoped to this fragment, so the typed code and the result survive the view being rebuilt.
     */
    val viewModel: FollowPinCodeViewModel by viewModels()

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFollowPinCodeBinding.bind(view)
        // Every change of the input replaces pinCode, and confirm() reads the latest value from
        // there.
        binding.pinInput.observeInput { viewModel.pinCode.value = it }
        binding.confirmButton.setOnClickListener(FragmentClickListener(16, this))
        binding.backButton.setOnClickListener(ClickListener(16, this))
        // Reads followed when confirmed arrives. The view model sets the name before confirmed, so
        // the name is already in place; a null name shows as an empty string.
        viewModel.confirmed.observe(viewLifecycleOwner) { confirmed ->
            binding.status.text = if (confirmed) getString(R.string.follow_pin_code_following, viewModel.followed.value.orEmpty())
            else getString(R.string.follow_pin_code_unknown)
        }
    }
}
