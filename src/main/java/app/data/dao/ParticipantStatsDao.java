/*
 * Room data access for the participant_multisport_stats table. Inserts go through an insertion
 * adapter that serializes the stats list to JSON with Moshi, and lookups return LiveData fed by
 * ParticipantStatsCallable. Both directions share the lazily created JsonConverters field, guarded
 * by synchronizing on this dao. Inserts run as suspending Room calls inside a transaction.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.MultiSportStatsItem;

import converter.JsonConverters;

import dao.ParticipantStatsDaoContract;

import entity.ParticipantStats;

public final class ParticipantStatsDao implements ParticipantStatsDaoContract {
    /**
     * Null until the first bind or read; assign it only under synchronized(this), because
     * ParticipantStatsCallable reads and writes it too.
     */
    public JsonConverters converters;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ParticipantStats> insertionAdapter;

    public ParticipantStatsDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ParticipantStats>(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a conflicting insert overwrite the existing row instead of
                // failing.
                return "INSERT OR REPLACE INTO `participant_multisport_stats` (`participantId`,`stats`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ParticipantStats participantStats) {
                statement.bindLong(1, participantStats.participantId);
                ParticipantStatsDao dao = ParticipantStatsDao.this;
                JsonConverters jsonConverters;
                // Type converters are fetched lazily from the database.
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = dao.database.getTypeConverter(JsonConverters.class);
                    }
                    jsonConverters = dao.converters;
                }
                ParameterizedType type = Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                List<MultiSportStatsItem> stats = participantStats.stats;
                String json;
                if (stats != null) {
                    json = jsonConverters.moshi.adapter(type).toJson(stats);
                } else {
                    json = null;
                }
                // Null stats are stored as SQL NULL, which ParticipantStatsCallable turns back
                // into null stats.
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }
            }
        };
        new ParticipantStatsClearStatement(database);
    }

    @Override
    public final LiveData<ParticipantStats> findByParticipant(long participantId) {
        // The query takes one bound argument, and LIMIT 1 keeps only the first matching row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM participant_multisport_stats WHERE participantId=? LIMIT 1", 1);
        query.bindLong(1, participantId);
        // Room reruns the callable whenever the table is invalidated, so the LiveData emits again
        // after each insert. The callable keeps its statement bound for these repeated runs.
        return database.getInvalidationTracker().createLiveData(new String[]{"participant_multisport_stats"}, new ParticipantStatsCallable(this, query));
    }

    @Override
    public final Object insert(ParticipantStats participantStats, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ParticipantStatsDao dao = ParticipantStatsDao.this;
                RoomDatabase db = dao.database;
                // The transaction commits the adapter insert only if setTransactionSuccessful was
                // reached; endTransaction in finally rolls back otherwise.
                db.beginTransaction();
                try {
                    dao.insertionAdapter.insert(participantStats);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        // true marks the work as transactional for Room, and the caller suspends until the insert
        // finishes.
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
