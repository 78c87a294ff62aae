/*
 * navigate checks first whether the route is known, then catches what navigate itself rejects.
 * ParticipantDirections supplies the action id and argument bundle for the participant-detail
 * route.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R
import timber.log.Timber

/**
 * Navigation that tolerates a stale controller: a double tap, or a tap while another screen is
 * already on its way, must not crash the app because the current destination no longer knows the
 * action.
 */
object NavigateHelper {

    /**
     * Navigates along [directions] when the current destination (or its graph) knows the action
     * or destination; otherwise logs and does nothing.
     */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        val current = navController.currentDestination
        // getAction also searches the destination's parent graphs. The graph lookup accepts a
        // destination id passed as the action. With no current destination, only the graph test
        // counts.
        val known = current?.getAction(directions.actionId) != null ||
            navController.graph.findNode(directions.actionId) != null
        if (!known) {
            Timber.w("No action %d from %s", directions.actionId, current)
            return
        }
        try {
            navController.navigate(directions)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is swallowed; other exceptions still reach the caller.
            Timber.w(e, "Navigation to %d failed", directions.actionId)
        }
    }

    /** Opens the participant-detail screen of participant [participantId]. */
    @JvmStatic
    fun openParticipant(navController: NavController, participantId: Long) =
        navigate(navController, participantDirections(participantId))

    /** The global action to the participant-detail screen, with its "participantId" argument. */
    @JvmStatic
    fun participantDirections(participantId: Long): NavDirections = ParticipantDirections(participantId)

    /**
     * As a data class, two directions for the same participant compare equal.
     */
    private data class ParticipantDirections(val participantId: Long) : NavDirections {
        override val actionId: Int get() = R.id.action_global_participantDetailBottomSheetFragment

        // A new Bundle on every read. The key must match the destination's argument name.
        override val arguments: Bundle get() = Bundle().apply { putLong("participantId", participantId) }
    }
}
