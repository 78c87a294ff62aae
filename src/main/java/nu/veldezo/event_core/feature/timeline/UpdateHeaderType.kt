/*
 * The timeline's two section headers. Each has a title string and, optionally, a destination for
 * its action and the text of that action.
 */
package nu.veldezo.event_core.feature.timeline

import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** The section headers of the timeline; [directions] is where "show all" ([actionTextRes]) goes. */
enum class UpdateHeaderType(
    @StringRes val titleRes: Int,
    val directions: NavDirections?,
    @StringRes val actionTextRes: Int?,
) {
    /**
     * Uses the same navigation action id the timeline fragment uses to open the shortcut list.
     */
    SHORTCUTS(R.string.timeline_shortcuts, ActionOnlyNavDirections(R.id.action_timeline_to_shortcutListFragment), R.string.timeline_show_all),
    /**
     * No action, so both the directions and the action text are null.
     */
    UPDATES(R.string.timeline_updates, null, null),
}
