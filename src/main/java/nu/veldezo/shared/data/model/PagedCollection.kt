package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonClass

/** One page of a list the server sends, with the [pagination] to the next one. */
@JsonClass(generateAdapter = true)
data class PagedCollection<T>(
    val items: List<T> = emptyList(),
    val pagination: Pagination? = null,
) {
    /** Same as [items]. */
    val data: List<T> get() = items
}
