package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileSetupRoleBinding
import databinding.ViewRoleTogglesBinding
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import extensions.viewBinding
import app.profile.setup.RoleChangeObserver

/**
 * One page of the profile setup flow where the user picks exactly one role; the next button either
 * advances the flow or completes it.
 */
@AndroidEntryPoint
class ProfileSetupRoleFragment : Hilt_ProfileSetupRoleFragment() {

    val binding by viewBinding(FragmentProfileSetupRoleBinding::bind)

    // ViewModel that is local to this page
    val viewModel: ProfileSetupRoleViewModel by viewModels()

    // ViewModel that is shared between all pages
    @JvmField val setupViewModel = viewModels<ProfileSetupViewModel>({ requireParentFragment() })

    // If true, clicking the "next" button will try to complete the setup
    // Otherwise, it will switch to the next page
    @JvmField val isLastPage = lazy { arguments?.getBoolean(EXTRA_IS_LAST_PAGE, false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Classic toggle variant. Only one can be selected
        binding.toggleContainer.run {
            // Clicks only update the view model; the toggles are checked by the role observer
            // below, so the checked state is restored when the view is recreated.
            participant.setOnClickListener {
                viewModel.selectRole(ProfileRole.PARTICIPANT)
            }
            supporter.setOnClickListener {
                viewModel.selectRole(ProfileRole.SUPPORTER)
            }
            volunteer.setOnClickListener {
                viewModel.selectRole(ProfileRole.VOLUNTEER)
            }
        }

        binding.nextButton.setOnClickListener {
            // A missing EXTRA_IS_LAST_PAGE argument counts as false, so the button moves to the
            // next page.
            if (isLastPage.value) {
                setupViewModel.value.goToNextStep(true)
            } else {
                setupViewModel.value.goToNextStep(false)
            }
        }

        // Reflect the selected role in the toggles
        viewModel.role.observe(viewLifecycleOwner) { role ->
            when (role) {
                ProfileRole.PARTICIPANT -> selectToggle(binding.toggleContainer.participant)
                ProfileRole.SUPPORTER -> selectToggle(binding.toggleContainer.supporter)
                ProfileRole.VOLUNTEER -> selectToggle(binding.toggleContainer.volunteer)
                else -> Unit
            }
        }

        // Also stores the role in the setup view model, which saves it when the setup finishes
        viewModel.role.observe(viewLifecycleOwner, RoleChangeObserver(this))

        // Enable/disable the next button, based on whether the selected role is correct
        viewModel.isRoleSelected.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it
        }
    }

    fun selectToggle(toggle: RoleToggle) {
        // Uncheck every RoleToggle in the container, then check the given one
        binding.toggleContainer.root.forEach {
            // Children of the container that are not RoleToggle are left untouched.
            if (it is RoleToggle) it.isChecked = false
        }
        toggle.isChecked = true
    }

    companion object {
        /**
         * Key read by isLastPage; callers must store a Boolean under this name.
         */
        const val EXTRA_IS_LAST_PAGE = "extra_is_last_page"
    }
}
