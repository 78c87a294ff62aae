package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A shortcut as lists show it; its detail is the [Shortcut] with the same [id]. */
@JsonClass(generateAdapter = true)
data class ListShortcut(val id: Long, val title: String? = null)
