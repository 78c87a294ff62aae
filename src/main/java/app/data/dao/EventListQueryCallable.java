/*
 * Reads the first row of a Room query into an EventList, converting the events column through the
 * dao's converters, or returns null when the cursor is empty. Unlike a callable that waits for
 * finalization, it hands its statement back to Room right after one run.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Event;

import entity.EventList;

public final class EventListQueryCallable implements Callable {
    public final EventDao dao;
    public final RoomSQLiteQuery statement;

    public EventListQueryCallable(EventDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
        Object eventList;
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "events");
            boolean moveToFirst = query.moveToFirst();
            String str = null;
            eventList = null;
            if (moveToFirst) {
                int i = query.getInt(columnIndexOrThrow);
                // A NULL events column reaches the converter as a null string.
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                List<Event> events = EventDao.getConverters(dao).toEventList(str);
                eventList = new EventList(events, i);
            }
        } finally {
            query.close();
            // Release returns the query to Room's shared pool, so each instance runs its statement
            // only once.
            statement.release();
        }
        return eventList;
    }
}
