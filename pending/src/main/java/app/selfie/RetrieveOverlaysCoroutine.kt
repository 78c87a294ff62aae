package app.selfie

import network.dataOrNull
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

private suspend fun retrieveOverlays(viewModel: SelfieViewModel) {
    val overlays = viewModel.selfieRepository.getSelfieOverlays().dataOrNull()
    // A failed request keeps the current overlay list.
    if (overlays != null) {
        viewModel.overlays.value = overlays
    }
}
