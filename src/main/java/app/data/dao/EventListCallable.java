/*
 * Loads one EventList row for a Room-bound query. call() runs the stored statement against the
 * dao's database and reads the id and events columns of the first row. It converts the events text
 * through the dao's converters and returns an EventList, or null when no row matches. The
 * statement is not released inside call(), so the same instance can be called again.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Event;

import entity.EventList;

public final class EventListCallable implements Callable {
    public final EventDao dao;
    public final RoomSQLiteQuery statement;

    public EventListCallable(EventDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // false asks Room not to copy the cursor, and null passes no cancellation signal.
        Cursor query = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
        Object eventList;
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "events");
            boolean moveToFirst = query.moveToFirst();
            String str = null;
            eventList = null;
            if (moveToFirst) {
                int i = query.getInt(columnIndexOrThrow);
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                List<Event> events = EventDao.getConverters(dao).toEventList(str);
                eventList = new EventList(events, i);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or the conversion
            // throws.
            query.close();
        }
        return eventList;
    }

    // The query stays acquired until this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
