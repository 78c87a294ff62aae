package app.participants

import app.network.dataOrNull
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

suspend fun FindParticipantsViewModel.getParticipantsForRace(raceId: Long) {
    // Waits for initialization before requesting.
    awaitInitialization()
    repository.getParticipants(
        null,
        // -1 is the id of the "All" entry, which loads without a race filter
        raceId = if (raceId != -1L) {
            raceId
        } else null
    ).dataOrNull()?.let {
        // replace drops any earlier pages.
        updateParticipants(
            pagedCollection = it,
            replace = true
        )
    }
    // Runs even when the request returns no data.
    onParticipantsLoaded()
}
