package nu.veldezo.event_core.feature.profile

import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty

/** The profile screen of a user without an account (minimal: its view model). */
class AnonymousProfileFragment : Hilt_EventFragment(0) {

    @JvmField
    val viewModel: Lazy<ProfileViewModel> = viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf()
    }
}
