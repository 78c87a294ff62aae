package nu.veldezo.event_core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.ParticipantStatsDao
import app.data.dao.RankingCacheDao
import converter.JsonConverters
import dao.ConvertedColumnsDao
import dao.EventDao
import dao.ParticipantStatsDaoContract
import dao.RankingCacheDaoContract
import database.EventConverters
import entity.EventList
import entity.ParticipantStats
import entity.RankingCacheEntry

/** The app's local database (database_event.db). The hand-written DAOs are handed out once each. */
@Database(entities = [EventList::class, ParticipantStats::class, RankingCacheEntry::class], version = 1, exportSchema = false)
@TypeConverters(JsonConverters::class, EventConverters::class)
abstract class EventDatabase : RoomDatabase() {
    private val eventDao by lazy { app.data.dao.EventDao(this) }
    private val participantStatsDao by lazy { ParticipantStatsDao(this) }
    private val rankingCacheDao by lazy { RankingCacheDao(this) }

    abstract fun convertedColumnsDao(): ConvertedColumnsDao

    fun eventDao(): EventDao = eventDao

    fun participantStatsDao(): ParticipantStatsDaoContract = participantStatsDao

    fun rankingCacheDao(): RankingCacheDaoContract = rankingCacheDao
}
