package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Pagination

/** One page of a ranking as the server sends it: the participants in ranked order. */
@JsonClass(generateAdapter = true)
data class RankingPagedCollection(
    val rankingId: Long,
    val items: List<Participant> = emptyList(),
    val pagination: Pagination? = null,
)
