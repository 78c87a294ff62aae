package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * A frame the user can put over a selfie: its [name], its image, and whether the participant's
 * own overlay (name, result) is drawn on it too.
 */
@JsonClass(generateAdapter = true)
data class SelfieOverlay(
    val name: String,
    val imageUrl: String? = null,
    val showParticipantOverlay: Boolean? = null,
)
