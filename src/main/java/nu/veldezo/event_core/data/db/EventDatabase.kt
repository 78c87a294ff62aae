/*
 * Declares the Room database with four entities at schema version 1, converting column types
 * through JsonConverters and EventConverters. Room generates the bodies of the abstract DAO
 * getters. The event, participant-stats and ranking-cache DAOs are instead built by hand around
 * this database. Each is created on first request, reused after that, and handed out through its
 * contract type.
 */
package nu.veldezo.event_core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.ParticipantStatsDao
import app.data.dao.RankingCacheDao
import converter.JsonConverters
import dao.ArticleDao
import dao.ContactDao
import dao.ConvertedColumnsDao
import dao.EventConfigDao
import dao.FollowerDao
import dao.FollowerDao2
import dao.LiveDao
import dao.NotificationDao
import dao.ParticipantDao
import dao.ProfileDao
import dao.RaceDao
import dao.RaceSettingsDao
import dao.RankingDao
import dao.RankingDao2
import dao.RankingDao3
import dao.SettingsDao
import dao.SponsorDao
import dao.SponsorDao2
import dao.TimelineDao
import dao.TimelineDao2
import dao.TimetableDao
import dao.TimingDao
import dao.EventDao
import dao.ParticipantStatsDaoContract
import dao.RankingCacheDaoContract
import database.EventConverters
import entity.EventList
import entity.EventSettingsRow
import entity.ParticipantStats
import entity.RankingCacheEntry

/** The app's local database (database_event.db). The hand-written DAOs are handed out once each. */
@Database(entities = [EventList::class, ParticipantStats::class, RankingCacheEntry::class, EventSettingsRow::class], version = 1, exportSchema = false)
@TypeConverters(JsonConverters::class, EventConverters::class)
abstract class EventDatabase : RoomDatabase() {
    /**
     * by lazy defers construction to first use and, being synchronized by default, builds one
     * instance even when several threads ask at once.
     */
    private val eventDao by lazy { app.data.dao.EventDao(this) }
    private val participantStatsDao by lazy { ParticipantStatsDao(this) }
    private val rankingCacheDao by lazy { RankingCacheDao(this) }

    /**
     * Abstract getters are implemented by the subclass Room generates from this class.
     */
    abstract fun convertedColumnsDao(): ConvertedColumnsDao

    abstract fun articleDao(): ArticleDao

    abstract fun contactDao(): ContactDao

    abstract fun timingDao(): TimingDao

    abstract fun eventConfigDao(): EventConfigDao

    abstract fun participantDao(): ParticipantDao

    abstract fun raceDao(): RaceDao

    abstract fun rankingDao(): RankingDao

    abstract fun raceSettingsDao(): RaceSettingsDao

    abstract fun timelineDao(): TimelineDao

    abstract fun sponsorDao(): SponsorDao

    abstract fun followerDao(): FollowerDao

    abstract fun followerDao2(): FollowerDao2

    abstract fun notificationDao(): NotificationDao

    abstract fun profileDao(): ProfileDao

    abstract fun settingsDao(): SettingsDao

    abstract fun liveDao(): LiveDao

    abstract fun timelineDao2(): TimelineDao2

    abstract fun rankingDao2(): RankingDao2

    abstract fun rankingDao3(): RankingDao3

    abstract fun sponsorDao2(): SponsorDao2

    abstract fun timetableDao(): TimetableDao

    /**
     * Every call returns the one lazily built instance.
     */
    fun eventDao(): EventDao = eventDao

    /**
     * Callers see only the contract interface, not the concrete class.
     */
    fun participantStatsDao(): ParticipantStatsDaoContract = participantStatsDao

    fun rankingCacheDao(): RankingCacheDaoContract = rankingCacheDao
}
