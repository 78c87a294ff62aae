/*
 * navigateUp sends one Unit event per call, which the race-finish dialog observes to pop itself.
 */
package nu.veldezo.event_core.feature.race_finish

import androidx.lifecycle.ViewModel
import events.EventChannel

/** State of the race-finish dialog. */
class RaceFinishViewModel : ViewModel() {

    /** One event per request to close the dialog. */
    val closeRequests = EventChannel<Unit>()

    fun navigateUp() = closeRequests.send(Unit)
}
