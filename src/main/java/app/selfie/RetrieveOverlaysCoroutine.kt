/*
 * Loads selfie overlays from the repository and publishes them; a null result from dataOrNull
 * leaves the current list unchanged.
 */
package app.selfie

import app.network.dataOrNull
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

suspend fun retrieveOverlays(viewModel: SelfieViewModel) {
    val overlays = viewModel.selfieRepository.getSelfieOverlays().dataOrNull()
    if (overlays != null) {
        viewModel.overlays.value = overlays
    }
}
