/*
 * Builds a ParticipantStats from the first row of its query, or returns null when there is no row.
 * The participantId column is read as a long. The stats column holds JSON text, which Moshi parses
 * into a list of MultiSportStatsItem using the converters cached on the owning dao. The statement
 * stays bound after call(), which lets the same instance run again whenever it is invoked.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.MultiSportStatsItem;

import converter.JsonConverters;

import entity.ParticipantStats;

public final class ParticipantStatsCallable implements Callable {
    public final ParticipantStatsDao owner;
    public final RoomSQLiteQuery statement;

    public ParticipantStatsCallable(ParticipantStatsDao participantStatsDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = participantStatsDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        ParticipantStatsDao participantStatsDao = this.owner;
        Cursor query = androidx.room.util.DBUtil.query(participantStatsDao.database, this.statement, false, null);
        Object participantStats;
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "participantId");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "stats");
            boolean moveToFirst = query.moveToFirst();
            List<MultiSportStatsItem> stats = null;
            participantStats = null;
            if (moveToFirst) {
                long participantId = query.getLong(columnIndexOrThrow);
                String str;
                if (query.isNull(columnIndexOrThrow2)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow2);
                }
                JsonConverters converters;
                // The converters are fetched once and cached on the dao under its own monitor, the
                // same lock the dao's insert binding uses, so concurrent reads and writes create
                // at most one instance.
                synchronized (participantStatsDao) {
                    if (participantStatsDao.converters == null) {
                        participantStatsDao.converters = participantStatsDao.database.getTypeConverter(JsonConverters.class);
                    }
                    converters = participantStatsDao.converters;
                }
                // Moshi needs the full generic type List<MultiSportStatsItem>, not a raw List, to
                // pick an adapter for the element type.
                ParameterizedType type = Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                // A NULL stats column skips parsing and still yields a ParticipantStats, with null
                // stats.
                if (str != null) {
                    stats = (List<MultiSportStatsItem>) converters.moshi.adapter(type).fromJson(str);
                }
                participantStats = new ParticipantStats(participantId, stats);
            }
        } finally {
            query.close();
        }
        return participantStats;
    }

    // The query stays acquired until this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
