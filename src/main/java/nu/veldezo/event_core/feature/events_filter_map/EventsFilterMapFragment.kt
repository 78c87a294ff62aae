package nu.veldezo.event_core.feature.events_filter_map

import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty
import navigation.lazyNavController

/** The events map with its filter button. */
class EventsFilterMapFragment : Hilt_EventFragment(0) {

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /** The same controller, under the name the back button uses. */
    @JvmField
    val navigator: Lazy<NavController> = navController

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf()
    }
}
