/*
 * Collects the typed name into OnboardingAnonymousNameViewModel and routes the save button to a
 * FragmentClickListener holding this fragment; the nav controller is a Lazy field resolved on
 * first read.
 */
package nu.veldezo.event_core.feature.onboarding.name

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeInput
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentOnboardingAnonymousNameBinding

/** Onboarding: the name shown while the profile has no account. */
class OnboardingAnonymousNameFragment : Hilt_EventFragment(R.layout.fragment_onboarding_anonymous_name) {

    val viewModel: OnboardingAnonymousNameViewModel by viewModels()

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentOnboardingAnonymousNameBinding.bind(view)
        // Every text change replaces name, so the view model holds the field's current text when
        // saving.
        binding.nameInput.observeInput { viewModel.name.value = it }
        binding.saveButton.setOnClickListener(FragmentClickListener(12, this))
    }
}
