/*
 * Hosts the profile setup pager. It loads the profile, builds the pager adapter from it, and then
 * moves between pages according to the shared view model's step. User swiping is off, so pages
 * change only through step: the back button lowers it by one and the pages move it forward.
 * Handlers are attached for completion, for skipping (which closes the flow) and for pin-code
 * setup.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.profile.setup.ConsentConfirmedHandler
import app.profile.setup.PageSelectedHandler
import app.profile.setup.PinCodeNavigator
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeOnce
import extensions.viewBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentProfileSetupBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/**
 * The profile setup flow: the host of its pages, which share its [ProfileSetupViewModel]. The pages
 * depend on the profile, so the pager is filled once the profile is loaded.
 */
class ProfileSetupFragment : Hilt_ProfileSetupFragment(R.layout.fragment_profile_setup) {

    val binding by viewBinding(FragmentProfileSetupBinding::bind)

    val viewModel: ProfileSetupViewModel by viewModels()

    val mainViewModel: MainViewModel by activityViewModels()

    var pagerAdapter: ProfileSetupPagerAdapter? = null

    val navController: NavController
        get() = findNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With swiping disabled, step is the only thing that selects the page, so the pager and
        // the view model cannot disagree.
        binding.viewPager.isUserInputEnabled = false
        // A step that was never set counts as 0, so back then passes -1 to setStep.
        binding.back.setOnClickListener { viewModel.setStep((viewModel.step.value ?: 0) - 1) }
        binding.startNumberInfo.setOnClickListener(FragmentClickListener(20, this))
        // Runs in the view lifecycle's scope, so the load is cancelled if the view is destroyed
        // before the profile arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val adapter = ProfileSetupPagerAdapter(this@ProfileSetupFragment, viewModel.profileRepository.getProfile())
            pagerAdapter = adapter
            binding.viewPager.adapter = adapter
            // The indicator is sized from the adapter, so its dot count matches the pages built
            // for this profile.
            binding.pageIndicator.count = adapter.itemCount
            // Attached only once the adapter exists, so the current step, which LiveData delivers
            // to a new observer, always lands on a filled pager.
            viewModel.step.observe(viewLifecycleOwner) { PageSelectedHandler(this@ProfileSetupFragment)(it) }
        }
        // These observers are registered right away and do not wait for the profile load above.
        viewModel.completeEvent.observeOnce(viewLifecycleOwner) { ConsentConfirmedHandler(this)(it) }
        viewModel.skipEvent.observeOnce(viewLifecycleOwner) { navController.navigate(R.id.action_close_profile_setup) }
        viewModel.pincodeSetupEvent.observeOnce(viewLifecycleOwner) { PinCodeNavigator(this)(it) }
    }
}
