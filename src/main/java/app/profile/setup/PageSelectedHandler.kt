package app.profile.setup

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * Handles a page change by selecting the page and updating the back button and
 * start number info visibility.
 */
class PageSelectedHandler(private val fragment: ProfileSetupFragment) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // Pages at or past the adapter's item count are ignored; with no adapter the count is 0,
        // so every page is ignored.
        if (page < (fragment.binding.viewPager.adapter?.itemCount ?: 0)) {
            // Page change
            fragment.binding.pageIndicator.setSelection(page)
            fragment.binding.viewPager.currentItem = page

            // We can go back from any page other than the first
            fragment.binding.back.isVisible = page != 0

            // The info shows only when the adapter's fragment for this page is a
            // ProfileSetupStartNumberFragment.
            fragment.binding.startNumberInfo.isVisible =
                    fragment.pagerAdapter?.createFragment(page) is ProfileSetupStartNumberFragment
        }
    }
}
