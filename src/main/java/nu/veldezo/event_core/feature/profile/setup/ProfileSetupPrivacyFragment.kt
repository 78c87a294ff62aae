package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.viewModels

/** The last page of the profile setup, about the profile's privacy. */
class ProfileSetupPrivacyFragment : Hilt_ProfileSetupPrivacyFragment() {

    @JvmField
    val viewModel: Lazy<ProfileSetupPrivacyViewModel> = viewModels()

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /** Whether this page is the flow's last (the extra the page factories set); the next step then ends the flow. */
    @JvmField
    val privacyAccepted: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }
}
