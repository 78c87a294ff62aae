/*
 * Declares plain full-table reads of the three tables whose JSON columns need JsonConverters or
 * EventConverters, which ties those converters into the generated DAO code.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import entity.EventList
import entity.ParticipantStats
import entity.RankingCacheEntry

/**
 * The tables whose JSON columns the hand-written DAOs read and write through the provided
 * converters. Room generates this DAO, and so expects JsonConverters and EventConverters from the
 * builder and hands them to those DAOs by getTypeConverter.
 */
@Dao
interface ConvertedColumnsDao {
    /**
     * Reading the events column needs EventConverters, because it turns each row's JSON text back
     * into a list.
     */
    @Query("SELECT * FROM event_list")
    fun eventLists(): List<EventList>

    @Query("SELECT * FROM participant_multisport_stats")
    fun participantStats(): List<ParticipantStats>

    /**
     * Reading the rankings column needs JsonConverters.toRankings for every row.
     */
    @Query("SELECT * FROM rankings_cache")
    fun rankingCache(): List<RankingCacheEntry>
}
