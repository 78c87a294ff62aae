/*
 * Shows the live-tracking page. It exposes the shared setup view model and the last-page flag as
 * public lazy values; its only wired action is the next button, whose listener is given this
 * fragment.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui2.ClickListener
import extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentProfileSetupLiveTrackingBinding

/** The profile setup page about live tracking: followers see the user move on the map during the race. */
class ProfileSetupLiveTrackingFragment : Hilt_ProfileSetupLiveTrackingFragment() {

    val binding by viewBinding(FragmentProfileSetupLiveTrackingBinding::bind)

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /** Whether this page is the flow's last (the extra the page factories set). */
    @JvmField
    val isLastPage: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.nextButton.setOnClickListener(ClickListener(20, this))
    }
}
