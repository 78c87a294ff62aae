package nu.veldezo.event_core.feature.events_overview

import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty
import navigation.lazyNavController

/** The events overview (minimal: its navigation). */
class EventsOverviewFragment : Hilt_EventFragment(0) {

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /** The same controller, under the name the search button uses. */
    @JvmField
    val navigator: Lazy<NavController> = navController

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf()
    }

    /** The overview's state; pulling down refreshes it (s1 case 10). */
    val viewModel: EventsOverviewViewModel by viewModels()
}
