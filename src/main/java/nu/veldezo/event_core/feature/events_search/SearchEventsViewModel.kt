package nu.veldezo.event_core.feature.events_search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the event search screen: the text searched for.
 *
 * Minimal form that the merged callback classes need; the first commit's full screen waits in pending/ at this
 * path and replaces this file when its area is joined.
 */
class SearchEventsViewModel : ViewModel() {

    /** The current search text; pulling to refresh sets it again from the search field. */
    @JvmField
    val query = MutableLiveData<String>()
}
