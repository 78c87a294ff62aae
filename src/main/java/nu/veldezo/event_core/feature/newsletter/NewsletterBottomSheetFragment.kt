/*
 * Binds the newsletter sheet. A click on the sign-up button goes to a FragmentClickListener built
 * with this fragment, and when the view model's subscribed value turns true the sheet asks it to
 * sign up. Once the sign-up is reported saved, the message changes and the button is disabled so
 * it can't be pressed again.
 */
package nu.veldezo.event_core.feature.newsletter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventBottomSheetFragment
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentNewsletterBottomSheetBinding

/** The newsletter sheet: signing up is saved to the profile's event settings. */
class NewsletterBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_newsletter_bottom_sheet) {

    @JvmField
    val viewModel: Lazy<NewsletterViewModel> = viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentNewsletterBottomSheetBinding.bind(view)
        binding.signUpButton.setOnClickListener(FragmentClickListener(10, this))
        viewModel.value.subscribed.observe(viewLifecycleOwner) { if (it) viewModel.value.signUp() }
        viewModel.value.saved.observe(viewLifecycleOwner) {
            if (it) {
                binding.message.setText(R.string.newsletter_signed_up)
                binding.signUpButton.isEnabled = false
            }
        }
    }
}
