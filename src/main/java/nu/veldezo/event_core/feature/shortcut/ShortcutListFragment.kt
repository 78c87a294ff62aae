package nu.veldezo.event_core.feature.shortcut

import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** The event's shortcuts. */
class ShortcutListFragment : Hilt_EventFragment(R.layout.fragment_shortcut_list) {

    @JvmField
    val navigator = lazyNavController()
}
