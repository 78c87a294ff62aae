package nu.veldezo.event_core.feature.notifications

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The user's notifications, reloaded by pulling down. */
class NotificationsFragment : Hilt_EventFragment(R.layout.fragment_notifications) {

    val viewModel: NotificationsViewModel by viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(NotificationsFragment::viewModel)
    }

    /** The NavController, as the merged callbacks read it. */
    val navController: NavController
        get() = findNavController()
}
