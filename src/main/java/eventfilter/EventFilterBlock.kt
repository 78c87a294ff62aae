/*
 * A suspend block that calls apply on the event filter view model once when it is launched.
 */
package eventfilter

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel

/** Applies the event filter sheet's state, launched in the view model's scope. */
class EventFilterBlock(
    private val viewModel: EventFilterViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.apply()
    }
}
