package nu.veldezo.event_core.feature.profile

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.z_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.feature.main.MainViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The profile screen inside an event; after a login it goes on to email validation or reloads the profile. */
class ProfileFragment : Hilt_EventFragment(R.layout.fragment_profile) {

    val viewModel: ProfileViewModel by viewModels()

    val navController: NavController
        get() = findNavController()

    val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            mainViewModel.profile.value = profile
            // A profile that has not been through the setup for this event goes there first
            if (profile != null && profile.eventSettings?.onboarded != OnboardingPart.Second && mainViewModel.onboardingPart.value != OnboardingPart.Second) {
                z_2.b(R.id.action_profile_to_profileSetup, navController)
            }
        }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ProfileFragment::viewModel)
    }
}
