package onboardingname

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel

/** Saves the typed anonymous name, then calls [onSaved]; launched in the view model's scope. */
class SaveNameBlock(
    private val viewModel: OnboardingAnonymousNameViewModel,
    private val onSaved: NameSavedCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.saveName()) onSaved()
    }
}
