package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileSetupShareProfileBinding
import permissions.fragmentPermissions
import profilesetup.ProfileSetupShareProfileFragmentArgs
import theme.ThemeColors
import viewbinding.viewBinding

@AndroidEntryPoint
class ProfileSetupShareProfileFragment : Hilt_ProfileSetupShareProfileFragment(R.layout.fragment_profile_setup_share_profile) {

    private val binding by viewBinding(FragmentProfileSetupShareProfileBinding::bind)
    private val viewModel: ProfileSetupShareProfileViewModel by viewModels()
    private val fragmentHelper by fragmentPermissions()
    /**
     * isPrivate decides the description text and whether the pin code views are shown.
     */
    private val args by navArgs<ProfileSetupShareProfileFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Customize the description text, based on the type of profile the user has
            description.setText(
                when (args.isPrivate) {
                    true -> R.string.profile_setup_share_profile_private_description
                    else -> R.string.profile_setup_share_profile_public_description
                }
            )

            // The pin code is only shown for private profiles
            codeHeader.isVisible = args.isPrivate
            pinFlow.isVisible = args.isPrivate
            shareButton.isVisible = false
            shareButton.setOnClickListener { viewModel.shareProfile() }

            // The primary colour is read each time the view is created.
            val primaryColor = ThemeColors.getPrimary()
            finishButton.setTextColor(primaryColor)
            finishButton.setOnClickListener {
                fragmentHelper.finish()
            }
        }

        // This observer reruns for every new profile value and again when the view is recreated,
        // so name and initials always show the latest profile.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.name.text = profile.name
            binding.initials.text = profile.initials
        }
    }
}
