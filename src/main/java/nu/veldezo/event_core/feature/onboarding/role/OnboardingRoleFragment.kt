package nu.veldezo.event_core.feature.onboarding.role

import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import kotlin.reflect.KProperty

/** Onboarding: participant, supporter or volunteer. */
class OnboardingRoleFragment : Hilt_EventFragment(0) {

    val viewModel: OnboardingRoleViewModel by viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(OnboardingRoleFragment::viewModel)
    }
}
