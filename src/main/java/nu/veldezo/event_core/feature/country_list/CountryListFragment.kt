/*
 * Country-list fragment that only exposes a lazily resolved NavController and passes 0 as its
 * layout ID.
 */
package nu.veldezo.event_core.feature.country_list

import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import navigation.lazyNavController

/** The country list: its back navigation. */
class CountryListFragment : Hilt_EventFragment(0) {

    @JvmField
    val navigator: Lazy<NavController> = lazyNavController()
}
