/*
 * Forgot-password screen that LoginActivity pushes from the login form. The e-mail, loading and
 * error come from the activity-scoped SportIdViewModel, and the send button calls its
 * requestPasswordReset. A true resetSent is consumed and launches the success message. A
 * ForgotPasswordViewModel scoped to this fragment handles closing: the success message's return
 * calls its close(), and a true closeRequested pops this screen.
 */
package nu.veldezo.sportid.password.forgot

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.settings.gender.ClickDispatcher
import app.sportid.SportIdViewModel
import com.mylaps.eventapp.millenniumrunning.R
import forgotpassword.ForgotPasswordViewModel
import nu.veldezo.sportid.databinding.FragmentVeldezoForgotPasswordBinding
import nu.veldezo.sportid.login.bindSportIdCall
import nu.veldezo.sportid.login.bindSportIdInput
import nu.veldezo.sportid.successmodal.SuccessModalActivity

/**
 * The Sport-ID forgot-password screen: asks a reset link for the e-mail (shared with the login
 * screen); the success message closes by itself and the login shows again.
 */
class VeldezoForgotPasswordFragment : Fragment(R.layout.fragment_veldezo_forgot_password) {
    @JvmField
    val viewModel: Lazy<ForgotPasswordViewModel> = viewModels()

    /**
     * Shared with the login fragments through the activity, so the typed e-mail carries over in
     * both directions.
     */
    private val sportId: SportIdViewModel by activityViewModels()

    private val successModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.value.close() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoForgotPasswordBinding.bind(view)
        bindSportIdInput(binding.email, sportId.email, sportId.emailValid)
        bindSportIdCall(sportId.isLoading, binding.sendButton, binding.progress, sportId.error, binding.error)
        binding.sendButton.setOnClickListener { sportId.requestPasswordReset() }
        binding.close.setOnClickListener(ClickDispatcher(13, this))
        sportId.resetSent.observe(viewLifecycleOwner) {
            if (it == true) {
                // Reset before launching, so returning to this view does not relaunch the message.
                sportId.resetSent.value = false
                successModal.launch(SuccessModalActivity.intent(requireContext(), R.string.success_modal_reset))
            }
        }
        // Popping undoes LoginActivity's replace, bringing back the login form kept on the back
        // stack.
        viewModel.value.closeRequested.observe(viewLifecycleOwner) { if (it == true) parentFragmentManager.popBackStack() }
    }
}
