package app.timeline

import androidx.camera.camera2.internal.z_2
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

internal class NavigateToProfileAction(
    private val fragment: TimelineFragment,
) : () -> Unit {
    /**
     * Implements () -> Unit so it can be passed as a plain no-argument click callback.
     */
    override fun invoke() {
        z_2.b(R.id.action_timeline_to_profile, fragment.navController)
    }
}
