/*
 * Builds the setup's picture page and passes whether it is the flow's last page in the
 * "extra_is_last_page" argument, which the page reads back.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The picture page of the profile setup. */
class ImageFragmentFactory : (Boolean) -> Fragment {
    /**
     * Each call creates a new fragment; the flag is stored in arguments, so it survives recreation
     * of the fragment.
     */
    override fun invoke(isLastPage: Boolean) = ProfileSetupImageFragment().apply {
        arguments = bundleOf("extra_is_last_page" to isLastPage)
    }
}

/** The picture page, the only page when the app has no profiles. */
class LegacyImageFragmentFactory : (Boolean) -> Fragment by ImageFragmentFactory()
