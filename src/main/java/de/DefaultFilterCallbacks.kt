/*
 * A filter-selection handler that only logs, at info level with Timber, the filter key, its
 * current value and the screen type asked for.
 */
package de

import nu.veldezo.event_core.data.model.FilterScreenType
import timber.log.Timber

/** The filter button's default: the app has no screen to choose a filter's value from a list or calendar, so the tap is logged. */
object DefaultFilterCallbacks : (String, String?, FilterScreenType) -> Unit {
    override fun invoke(key: String, value: String?, screen: FilterScreenType) {
        Timber.i("No %s screen to choose filter %s (now %s)", screen, key, value)
    }
}
