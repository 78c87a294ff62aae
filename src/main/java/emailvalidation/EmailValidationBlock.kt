/*
 * A suspend block that calls resend on the view model with the address given at construction.
 */
package emailvalidation

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel

/** Requests a new validation mail for [email], launched in the view model's scope. */
class EmailValidationBlock(
    private val viewModel: EmailValidationViewModel,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resend(email)
    }
}
