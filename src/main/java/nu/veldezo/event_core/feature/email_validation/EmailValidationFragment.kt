/*
 * Screen that asks the user to confirm the e-mail address from its navigation arguments. On view
 * creation it shows the address and wires the resend, back and check buttons. A status line
 * mirrors two LiveData fields of EmailValidationViewModel: the address a link was sent to, and
 * whether the address is confirmed.
 */
package nu.veldezo.event_core.feature.email_validation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import emailvalidation.EmailValidationArgs
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentEmailValidationBinding

/** Asks the user to confirm the e-mail address from its arguments: the link is sent again on request, and the state checked. */
class EmailValidationFragment : Hilt_EventFragment(R.layout.fragment_email_validation) {

    @JvmField
    val viewModel: Lazy<EmailValidationViewModel> = viewModels()

    @JvmField
    val args: Lazy<EmailValidationArgs> = navArgs()

    @JvmField
    val navigator: Lazy<NavController> = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEmailValidationBinding.bind(view)
        val email = args.value.email
        binding.message.text = getString(R.string.email_validation_message, email)
        binding.resendButton.setOnClickListener(ClickListener(3, this))
        binding.backButton.setOnClickListener(FragmentClickListener(1, this))
        binding.checkButton.setOnClickListener { viewModel.value.check(email) }
        viewModel.value.requestedEmail.observe(viewLifecycleOwner) { binding.status.text = getString(R.string.email_validation_sent, it) }
        // validated starts null, so the status keeps its text until the server answers. Then true
        // shows the done text and false the pending text.
        viewModel.value.validated.observe(viewLifecycleOwner) { validated ->
            if (validated != null) binding.status.setText(if (validated) R.string.email_validation_done else R.string.email_validation_pending)
        }
        // The check is skipped when state is restored, as after rotation, because the surviving
        // view model still holds the earlier answer.
        if (savedInstanceState == null) viewModel.value.check(email)
    }
}
