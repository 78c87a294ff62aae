/*
 * Forgot-password screen that works on the activity's SportIdViewModel, so the e-mail typed on the
 * login screen is already filled in and any change shows there too. The e-mail input, loading and
 * error are bound with the shared helpers. Send and close clicks go to OnClickDispatcher and
 * ClickDispatcher. A true resetSent is consumed and shows the success message, and when that
 * message returns this screen is popped.
 */
package nu.veldezo.sportid.password.forgot

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import app.sportid.SportIdViewModel
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoForgotPasswordBinding
import nu.veldezo.sportid.login.bindSportIdCall
import nu.veldezo.sportid.login.bindSportIdInput
import nu.veldezo.sportid.successmodal.SuccessModalActivity

/** The Sport-ID forgot-password screen in Material style; its close button ends the activity. */
class MaterialForgotPasswordFragment : Fragment(R.layout.fragment_veldezo_forgot_password) {
    @JvmField
    val viewModel: Lazy<SportIdViewModel> = activityViewModels()

    /**
     * Popping returns to the screen below, which is the login form when LoginActivity pushed this
     * one.
     */
    private val successModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { parentFragmentManager.popBackStack() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoForgotPasswordBinding.bind(view)
        val sportId = viewModel.value
        bindSportIdInput(binding.email, sportId.email, sportId.emailValid)
        bindSportIdCall(sportId.isLoading, binding.sendButton, binding.progress, sportId.error, binding.error)
        binding.sendButton.setOnClickListener(OnClickDispatcher(23, this))
        binding.close.setOnClickListener(ClickDispatcher(12, this))
        sportId.resetSent.observe(viewLifecycleOwner) {
            if (it == true) {
                // Reset before launching, so a reattached observer does not show the message
                // twice.
                sportId.resetSent.value = false
                successModal.launch(SuccessModalActivity.intent(requireContext(), R.string.success_modal_reset))
            }
        }
    }
}
