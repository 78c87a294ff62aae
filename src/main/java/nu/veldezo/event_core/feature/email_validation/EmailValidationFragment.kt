package nu.veldezo.event_core.feature.email_validation

import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.di2.Hilt_EventFragment
import emailvalidation.EmailValidationArgs
import kotlin.reflect.KProperty
import navigation.lazyNavController

/** Asks the user to confirm the e-mail address from its arguments. */
class EmailValidationFragment : Hilt_EventFragment(0) {

    @JvmField
    val viewModel: Lazy<EmailValidationViewModel> = viewModels()

    @JvmField
    val args: Lazy<EmailValidationArgs> = navArgs()

    @JvmField
    val navigator: Lazy<NavController> = lazyNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf()
    }
}
