/*
 * Builds the ordered list of setup page factories once, at construction, from the theme flag, the
 * profile and the saved role. It then serves pages from that list.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.global.Feature
import app.prefs.AppPreferences
import config.ThemeColors

class ProfileSetupPagerAdapter(fragment: ProfileSetupFragment, profile: Profile?) : FragmentStateAdapter(fragment) {
    private val fragmentList = buildList<(Boolean) -> Fragment> {
        if (ThemeColors.isProfileEnabled()) {
            if (profile?.imageUrl == null) {
                add(ImageFragmentFactory())
            }
            add(NotificationsFragmentFactory())
            if (AppPreferences.getRole() == null) {
                add(RoleFragmentFactory())
            }
            if (profile?.eventSettings?.startNumber.isNullOrEmpty()) {
                add(StartNumberFragmentFactory())
            }
            // When the feature is enabled, the adder appends its two pages to this list, ahead of
            // the privacy page.
            Feature.GPS_TRACKING.applyIfEnabled(GpsTrackingFragmentsAdder(this))
            add(PrivacyFragmentFactory())
        } else {
            add(LegacyImageFragmentFactory())
        }
    }


    override fun getItemCount() = fragmentList.size

    /**
     * With four pages, position 3 gets true and positions 0 to 2 get false.
     */
    override fun createFragment(position: Int) = fragmentList[position](position == fragmentList.lastIndex)
}
