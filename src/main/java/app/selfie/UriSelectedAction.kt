/*
 * Callable action that stores a picked Uri in the view model's photoUri.
 */
package app.selfie

import android.net.Uri
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

internal class UriSelectedAction(
    private val viewModel: SelfieViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.photoUri.value = uri
    }
}
