package nu.veldezo.event_core.feature.onboarding.name

import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty
import navigation.lazyNavController

/** Onboarding: the name shown while the profile is anonymous. */
class OnboardingAnonymousNameFragment : Hilt_EventFragment(0) {

    val viewModel: OnboardingAnonymousNameViewModel by viewModels()

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(OnboardingAnonymousNameFragment::viewModel)
    }
}
