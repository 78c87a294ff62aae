/*
 * Room row of rankings_cache with a composite primary key, so there is one row per pair of eventId
 * and rankingId and the same ranking id can be cached under several events. The collection goes
 * through JsonConverters.
 */
package entity;

import androidx.room.Entity;

import nu.veldezo.event_core.data.model.RankingPagedCollection;

/**
 * One cached ranking collection per event and ranking, kept as JSON in the rankings column.
 */
@Entity(tableName = "rankings_cache", primaryKeys = {"eventId", "rankingId"})
public final class RankingCacheEntry {
    public final long eventId;
    public final long rankingId;
    public final RankingPagedCollection rankings;

    public RankingCacheEntry(long eventId, long rankingId, RankingPagedCollection rankings) {
        this.eventId = eventId;
        this.rankingId = rankingId;
        this.rankings = rankings;
    }
}
