/*
 * Clears, inserts and looks up cached rankings; getRanking takes rankingId first and eventId
 * second.
 */
package dao

import entity.RankingCacheEntry

interface RankingCacheDaoContract {
    suspend fun deleteAll()

    suspend fun insert(entry: RankingCacheEntry)

    suspend fun getRanking(rankingId: Long, eventId: Long): RankingCacheEntry?
}
