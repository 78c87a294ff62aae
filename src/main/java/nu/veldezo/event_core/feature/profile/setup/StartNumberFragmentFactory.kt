/*
 * Builds the start-number setup page and stores in its arguments whether it is the pager's last
 * page.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class StartNumberFragmentFactory : (Boolean) -> Fragment {
    override fun invoke(isLastPage: Boolean) = ProfileSetupStartNumberFragment().apply {
        arguments = bundleOf("extra_is_last_page" to isLastPage)
    }
}
