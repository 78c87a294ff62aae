package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.viewModels

/** The profile setup page about live tracking. */
class ProfileSetupLiveTrackingFragment : Hilt_ProfileSetupLiveTrackingFragment() {

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /** Whether this page is the flow's last (the extra the page factories set). */
    @JvmField
    val isLastPage: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    companion object {
        @JvmField
        val companion = this
    }
}
