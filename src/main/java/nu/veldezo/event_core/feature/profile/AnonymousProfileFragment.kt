/*
 * Binds the anonymous profile view to the profile screen's view model. The name is the profile's
 * full name, and the share button is enabled only while that view model has a non-empty profile
 * link, checked again on each profile update. Taps on share and create-account go to listener
 * objects built with this fragment.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentAnonymousProfileBinding

/**
 * The profile of a user without an account (made in the onboarding), shown by the profile screen: its name, the
 * profile link to share, and the way to create an account.
 */
class AnonymousProfileFragment : Hilt_EventFragment(R.layout.fragment_anonymous_profile) {

    /** The profile screen's view model: that screen acts on the create-account request. */
    @JvmField
    val viewModel: Lazy<ProfileViewModel> = viewModels({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentAnonymousProfileBinding.bind(view)
        binding.shareButton.setOnClickListener(FragmentClickListener(17, this))
        binding.createAccountButton.setOnClickListener(ClickListener(17, this))
        // .value resolves the parent-scoped view model on first use; requireParentFragment throws
        // if this is not a child fragment.
        viewModel.value.profile.observe(viewLifecycleOwner) { profile ->
            binding.name.text = profile?.fullName().orEmpty()
            // profileLink is read only when profile emits, so a link set later takes effect only
            // at the next profile update.
            binding.shareButton.isEnabled = viewModel.value.profileLink.isNotEmpty()
        }
    }
}
