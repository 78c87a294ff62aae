/*
 * Shows the create-profile step and routes its create button to a FragmentClickListener holding
 * this fragment. The view model and the nav controller are Lazy fields, resolved on their first
 * value read rather than when the fragment is made.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentOnboardingCreateProfileBinding

/** Onboarding: create a profile without an account (the name step opens when it is created). */
class OnboardingCreateProfileFragment : Hilt_EventFragment(R.layout.fragment_onboarding_create_profile) {

    @JvmField
    val viewModel: Lazy<OnboardingCreateProfileViewModel> = viewModels()

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is used only to set the listener and is not kept.
        FragmentOnboardingCreateProfileBinding.bind(view).createButton.setOnClickListener(FragmentClickListener(11, this))
    }
}
