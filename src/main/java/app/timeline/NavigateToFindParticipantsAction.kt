/*
 * Zero-argument callback that, when invoked, navigates from the timeline fragment to the
 * find-participants screen through its nav controller.
 */
package app.timeline

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

internal class NavigateToFindParticipantsAction(
    private val fragment: TimelineFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigate(R.id.action_timeline_to_findParticipantsFragment)
    }
}
