package app.timeline

import androidx.camera.camera2.internal.z_2
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

internal class NavigateToFindParticipantsAction(
    private val fragment: TimelineFragment,
) : () -> Unit {
    /**
     * This follows the profile action's pattern but targets the find-participants destination
     * instead.
     */
    override fun invoke() {
        z_2.b(R.id.action_timeline_to_findParticipantsFragment, fragment.navController)
    }
}
