package nu.veldezo.event_core.feature.pincode

import androidx.navigation.NavController
import navigation.lazyNavController
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty

/** Follow a private profile with its pin code (minimal: confirm). */
class FollowPinCodeFragment : Hilt_EventFragment(0) {

    val viewModel: FollowPinCodeViewModel by viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(FollowPinCodeFragment::viewModel)
    }

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()
}
