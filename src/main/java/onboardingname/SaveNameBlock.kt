/*
 * A suspend block that awaits the view model's saveName and invokes the callback only when it
 * returns true, so a false result navigates nowhere.
 */
package onboardingname

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel

/** Saves the typed anonymous name, then calls [onSaved]; launched in the view model's scope. */
class SaveNameBlock(
    private val viewModel: OnboardingAnonymousNameViewModel,
    private val onSaved: NameSavedCallback,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.saveName()) onSaved()
    }
}
