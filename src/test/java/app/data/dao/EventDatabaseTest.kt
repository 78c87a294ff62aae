/*
 * Tests the participant stats, ranking cache and event list DAOs under Robolectric, on a Room
 * database built with Moshi-backed type converters. Each test inserts rows, then reads them back
 * through direct queries or through LiveData. The LiveData reads go through await, which runs the
 * main looper until Room delivers a value.
 */
package app.data.dao

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import converter.JsonConverters
import database.EventConverters
import entity.EventList
import entity.ParticipantStats
import entity.RankingCacheEntry
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DAOs as EventDatabase hands them out, on the database built the way the app builds it. */
@RunWith(RobolectricTestRunner::class)
class EventDatabaseTest {
    private val moshi = Moshi.Builder().add(ZonedDateTimeAdapter()).build()
    /**
     * This is a named, file-backed database, not an in-memory one. Both converters get the same
     * Moshi, which has the ZonedDateTime adapter. With fallbackToDestructiveMigration, a schema
     * mismatch drops and recreates the tables instead of failing.
     */
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), EventDatabase::class.java, "database_event.db")
        .addTypeConverter(JsonConverters(moshi))
        .addTypeConverter(EventConverters(moshi))
        .fallbackToDestructiveMigration()
        .build()

    @After
    fun close() {
        db.close()
        // stopKoin clears the global Koin context, so the next test's application can start Koin
        // again without finding one already running.
        stopKoin()
    }

    /** Waits for the first value Room posts to the main thread. */
    private fun <T> LiveData<T>.await(): T? {
        val values = mutableListOf<T?>()
        // observeForever needs no lifecycle owner, which a plain test does not have; the observer
        // is never removed.
        observeForever { values += it }
        val deadline = System.currentTimeMillis() + 5000
        while (values.isEmpty() && System.currentTimeMillis() < deadline) {
            // Room delivers LiveData values on the main looper, which Robolectric keeps paused
            // until it is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single throws when no value arrived within the 5 s, and also when more than one did.
        return values.single()
    }

    @Test
    fun participantStatsAreReplacedPerParticipantAndObserved() = runBlocking {
        val dao = db.participantStatsDao()
        dao.insert(ParticipantStats(7, listOf(MultiSportStatsItem("swim", "0:30:00"))))
        val stats = listOf(MultiSportStatsItem("swim", "0:29:00"), MultiSportStatsItem("bike", "2:10:00"))
        // The second insert for participant 7 must replace the first row, since the assertion
        // expects only the newer list.
        dao.insert(ParticipantStats(7, stats))
        dao.insert(ParticipantStats(8, null))

        assertEquals(stats, dao.findByParticipant(7).await()!!.stats)
        assertNull(dao.findByParticipant(8).await()!!.stats)
        // Participant 9 was never inserted, so the LiveData's value is null.
        assertNull(dao.findByParticipant(9).await())
    }

    @Test
    fun rankingCacheIsKeptPerEventAndRankingUntilCleared() = runBlocking {
        val dao = db.rankingCacheDao()
        val ranking = RankingPagedCollection(3, listOf(Participant(11, Race(3, start = ZonedDateTime.parse("2026-06-14T09:00:00+02:00")), firstName = "A.")))
        dao.insert(RankingCacheEntry(1, 3, ranking))
        dao.insert(RankingCacheEntry(2, 3, null))

        // getRanking takes the ranking id first and the event id second. The entry (event 1,
        // ranking 3) is read as getRanking(3, 1), and getRanking(1, 3), which asks for ranking 1
        // of event 3, finds nothing.
        assertEquals(ranking, dao.getRanking(3, 1)!!.rankings)
        val empty = dao.getRanking(3, 2)!!
        assertEquals(2L to 3L, empty.eventId to empty.rankingId)
        assertNull(empty.rankings)
        assertNull(dao.getRanking(1, 3))

        // deleteAll empties the whole table, not just one event's entries.
        dao.deleteAll()
        assertNull(dao.getRanking(3, 1))
    }

    @Test
    fun eventListIsReadBackByIdAndANullColumnIsAnEmptyList() = runBlocking {
        val dao = db.eventDao()
        val events = listOf(Event(1, "City Marathon"), Event(2, "Night Run"))
        dao.insert(EventList(events, 1))
        dao.insert(EventList(null, 2))

        assertEquals(events, dao.getEventList(1)!!.events)
        assertEquals(events, dao.observeEventList(1).await()!!.events)
        // A row stored with a null list comes back as an empty list, not as null.
        assertEquals(emptyList<Event>(), dao.getEventList(2)!!.events)
        assertNull(dao.getEventList(3))
    }
}
