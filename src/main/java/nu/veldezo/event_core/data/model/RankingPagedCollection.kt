package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** One page of a ranking as the server sends it. */
@JsonClass(generateAdapter = true)
data class RankingPagedCollection(val rankingId: Long, val items: List<RankingItem> = emptyList())

@JsonClass(generateAdapter = true)
data class RankingItem(val participantId: Long, val position: Int? = null, val name: String? = null)
