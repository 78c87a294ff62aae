/*
 * Room DAO for the event_list table. It offers a LiveData read, a one-shot suspend read, and an
 * insert. Both reads run the same single-row query by id. The LiveData reruns it whenever Room
 * sees event_list change, so observers get a newly inserted list without any extra call. The
 * events column passes through EventConverters when it is written.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import database.EventConverters;

import entity.EventList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stored event lists, one row per list id, the events kept as JSON in the events column.
 */
public final class EventDao implements dao.EventDao {
    /**
     * Null until getConverters first runs. From then on it holds the instance Room was given.
     */
    public EventConverters converters;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventList> insertionAdapter;

    public EventDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a second list with the same id overwrite the first rather than
        // fail.
        insertionAdapter = new EntityInsertionAdapter<EventList>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `event_list` (`events`,`id`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, EventList eventList) {
                String json = getConverters(EventDao.this).fromEventList(eventList.events);
                // If the converter gives null JSON, the events column gets SQL NULL.
                if (json == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, json);
                }
                statement.bindLong(2, eventList.id);
            }
        };
    }

    /**
     * Static and synchronized, so the converter is fetched from the database once, even when two
     * threads bind at the same time.
     */
    public static synchronized EventConverters getConverters(EventDao dao) {
        if (dao.converters == null) {
            dao.converters = dao.database.getTypeConverter(EventConverters.class);
        }
        return dao.converters;
    }

    @Override
    public final LiveData<EventList> observeEventList(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_list WHERE id=? LIMIT 1", 1);
        query.bindLong(1, id);
        // false means not in a transaction. The LiveData watches only the event_list table.
        return database.getInvalidationTracker().createLiveData(new String[]{"event_list"}, false, new EventListCallable(this, query));
    }

    @Override
    public final Object getEventList(int id, Continuation<? super EventList> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_list WHERE id=? LIMIT 1", 1);
        query.bindLong(1, id);
        // Runs outside a transaction. The CancellationSignal is handed to Room, so the query can
        // stop together with its coroutine.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new EventListQueryCallable(this, query), continuation);
    }

    @Override
    public final Object insert(EventList eventList, Continuation<? super Unit> continuation) {
        // true runs the insert inside a transaction.
        return CoroutinesRoom.execute(database, true, () -> {
            insertionAdapter.insert(eventList);
            return Unit.INSTANCE;
        }, continuation);
    }
}
