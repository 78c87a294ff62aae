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
import app.profile.setup.ShareProfileFragmentArgs as ProfileSetupShareProfileFragmentArgs
import app.theme.ThemeColors
import extensions.viewBinding
import kotlin.reflect.KProperty

@AndroidEntryPoint
class ProfileSetupShareProfileFragment : Hilt_ProfileSetupShareProfileFragment(R.layout.fragment_profile_setup_share_profile) {

    private val binding by viewBinding(FragmentProfileSetupShareProfileBinding::bind)
    @JvmField val viewModel: Lazy<ProfileSetupShareProfileViewModel> = viewModels()
    @JvmField val fragmentHelper = lazyNavController()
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
            shareButton.setOnClickListener { viewModel.value.shareProfile() }

            // The primary colour is read each time the view is created.
            val primaryColor = ThemeColors.color()
            finishButton.setTextColor(primaryColor)
            finishButton.setOnClickListener {
                fragmentHelper.value.popBackStack()
            }
        }

        // This observer reruns for every new profile value and again when the view is recreated,
        // so name and initials always show the latest profile.
        viewModel.value.profile.observe(viewLifecycleOwner) { profile ->
            binding.name.text = profile.fullName()
            binding.initials.text = profile.initials()
        }
    }

    companion object {
        @JvmField
        val bindingProperties: Array<KProperty<Any?>> = arrayOf()
    }
}
