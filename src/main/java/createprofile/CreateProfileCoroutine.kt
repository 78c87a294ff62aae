/*
 * A suspend block that awaits createProfile on the view model and calls onCreated only when the
 * result is true. When the result is false, the block simply ends.
 */
package createprofile

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel

/** Creates the profile of the onboarding step, then calls [onCreated]; nothing more when the server refused. */
class CreateProfileCoroutine(
    private val viewModel: OnboardingCreateProfileViewModel,
    private val onCreated: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.createProfile()) onCreated()
    }
}
