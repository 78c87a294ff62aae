/*
 * Zero-argument callback that navigates from the timeline fragment to the profile destination
 * through its nav controller.
 */
package app.timeline

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

internal class NavigateToProfileAction(
    private val fragment: TimelineFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigate(R.id.action_timeline_to_profile)
    }
}
