package nu.veldezo.event_core.feature.profile

import app.di2.Hilt_EventFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The profile screen inside an event; after a login it goes on to email validation or reloads the profile. */
class ProfileFragment : Hilt_EventFragment(R.layout.fragment_profile) {

    val viewModel: ProfileViewModel by viewModels()

    val navController: NavController
        get() = findNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ProfileFragment::viewModel)
    }
}
