/*
 * Shows the last profile-setup page, with the user's name and initials and a button that closes
 * the setup flow. The isPrivate navigation argument chooses the description text and whether the
 * pin code views are shown. Both observers on the view model's profile LiveData are bound to
 * viewLifecycleOwner, so they stop when the view is destroyed and are added again each time the
 * view is created.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileSetupShareProfileBinding
import navigation.lazyNavController
import app.profile.setup.ShareProfileBinder
import app.ui.click.FragmentClickListener
import app.profile.setup.ShareProfileFragmentArgs as ProfileSetupShareProfileFragmentArgs
import app.theme.ThemeColors
import extensions.viewBinding

@AndroidEntryPoint
class ProfileSetupShareProfileFragment : Hilt_ProfileSetupShareProfileFragment(R.layout.fragment_profile_setup_share_profile) {

    val binding by viewBinding(FragmentProfileSetupShareProfileBinding::bind)
    @JvmField val viewModel: Lazy<ProfileSetupShareProfileViewModel> = viewModels()
    @JvmField val navController = lazyNavController()
    /**
     * Built from the fragment's navigation arguments; isPrivate drives the text and visibility
     * choices below.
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
            // Starts hidden for every profile, whatever isPrivate is.
            shareButton.isVisible = false
            shareButton.setOnClickListener(FragmentClickListener(23, this@ProfileSetupShareProfileFragment))

            val primaryColor = ThemeColors.color()
            finishButton.setTextColor(primaryColor)
            finishButton.setOnClickListener {
                // The NavController is held in a Lazy, so it is looked up on the first click
                // rather than when the fragment is created.
                navController.value.navigate(R.id.action_close_profile_setup)
            }
        }

        // Each observer gets the current profile once its owner is active, so both are given the
        // same value.
        viewModel.value.profile.observe(viewLifecycleOwner) { profile ->
            binding.name.text = profile.fullName()
            binding.initials.text = profile.initials()
        }
        // The picture, the pin code digits and the share button
        viewModel.value.profile.observe(viewLifecycleOwner, ShareProfileBinder(this))
    }
}
