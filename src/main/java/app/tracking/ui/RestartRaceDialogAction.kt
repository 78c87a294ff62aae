/*
 * Asks for confirmation before tracking is restarted, using a dialog with an icon, a title and a
 * message.
 */
package app.tracking.ui

import app.listeners.AlertDialogBuilder
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class RestartRaceDialogAction(
    private val fragment: TrackingMapFragment,
) : Function0<Unit> {

    override fun invoke() {
        AlertDialogBuilder(fragment.requireContext()).run {
            setIcon(R.drawable.ic_reset, null)
            setTitle(R.string.restart_gps_dialog_title)
            setMessage(R.string.restart_gps_dialog_message)
            // Only the positive button calls restartTracking. The negative button has no listener
            // and leaves tracking as it is.
            setPositiveButton(R.string.general_restart) { _, _ -> fragment.restartTracking() }
            setNegativeButton(R.string.general_cancel)
            show()
        }
    }
}
