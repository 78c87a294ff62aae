/*
 * A suspend function body that saves the onboarding name through the view model and runs the
 * follow-up only when saveName returns true; a false result leaves the step as it is.
 */
package anonymousname

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel

/** Saves the typed name of the onboarding step, then calls [onSaved]. */
class AnonymousNameCoroutine(
    private val viewModel: OnboardingAnonymousNameViewModel,
    private val onSaved: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.saveName()) onSaved()
    }
}
