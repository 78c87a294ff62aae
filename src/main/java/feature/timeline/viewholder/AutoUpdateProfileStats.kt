package feature.timeline.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

// Refreshes the progress ring once a second while the scope is active
suspend fun CoroutineScope.autoUpdateProgress(
    holder: HorizontalProfileViewHolder,
    participant: Participant
) {

    // Re-reads progressState() every second into the progress view. It stops only when the scope is
    // cancelled.
    while (isActive) {
        val progress = participant.progressState()

        holder.binding.progress.progress = progress.percent

        delay(1000L)
    }
}
