/*
 * Room data access for the rankings_cache table, keyed by event and ranking ids. The insertion
 * adapter serializes a RankingPagedCollection to JSON through Moshi, getRanking reads one row back
 * and parses it, and deleteAll empties the cache through RankingCacheClearCallable. All three are
 * suspending calls run by CoroutinesRoom. The JsonConverters field is created lazily under this
 * dao's monitor and shared by serialization and parsing.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.RankingPagedCollection;

import converter.JsonConverters;

import dao.RankingCacheDaoContract;

import entity.RankingCacheEntry;

public final class RankingCacheDao implements RankingCacheDaoContract {
    /**
     * Filled on first use by bind or getRanking; every read and write of it happens inside
     * synchronized(this).
     */
    public JsonConverters converters;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RankingCacheEntry> insertionAdapter;
    /**
     * Shared statement reused by every deleteAll call; RankingCacheClearCallable acquires and
     * releases it.
     */
    public final RankingCacheClearStatement clearStatement;

    public RankingCacheDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<RankingCacheEntry>(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a conflicting row be overwritten rather than failing the
                // insert.
                return "INSERT OR REPLACE INTO `rankings_cache` (`eventId`,`rankingId`,`rankings`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, RankingCacheEntry entry) {
                // Bind indexes follow the column order in the INSERT: 1 eventId, 2 rankingId, 3
                // rankings.
                statement.bindLong(1, entry.eventId);
                statement.bindLong(2, entry.rankingId);
                RankingCacheDao dao = RankingCacheDao.this;
                JsonConverters jsonConverters;
                // Type converters are fetched lazily from the database.
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = dao.database.getTypeConverter(JsonConverters.class);
                    }
                    jsonConverters = dao.converters;
                }
                RankingPagedCollection rankings = entry.rankings;
                String json;
                if (rankings != null) {
                    json = jsonConverters.moshi.adapter(RankingPagedCollection.class).toJson(rankings);
                } else {
                    json = null;
                }
                // A null collection becomes SQL NULL, which getRanking reads back as a null
                // collection.
                if (json == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, json);
                }
            }
        };
        clearStatement = new RankingCacheClearStatement(database);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        RankingCacheClearCallable callable = new RankingCacheClearCallable(this);
        // true runs the delete as a transactional Room call, and the caller suspends until it
        // completes.
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object insert(RankingCacheEntry entry, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RankingCacheDao dao = RankingCacheDao.this;
                RoomDatabase db = dao.database;
                // Beginning the transaction before the insert and ending it in finally means an
                // exception leaves no partial write committed.
                db.beginTransaction();
                try {
                    dao.insertionAdapter.insert(entry);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object getRanking(long rankingId, long eventId, Continuation<? super RankingCacheEntry> continuation) {
        // The placeholders take rankingId first, then eventId, matching the parameter order rather
        // than the eventId-first order of the insert. For example, getRanking(7, 3) binds 7 to
        // rankingId and 3 to eventId.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM rankings_cache WHERE rankingId=? AND eventId=? LIMIT 1", 2);
        query.bindLong(1, rankingId);
        query.bindLong(2, eventId);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                RankingCacheDao dao = RankingCacheDao.this;
                RoomDatabase db = dao.database;
                RoomSQLiteQuery statement = query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, statement, false, null);
                Object result;
                try {
                    int eventIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int rankingIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rankingId");
                    int rankingsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rankings");
                    // Only the first row is read; with no match the call resolves to null.
                    boolean moveToFirst = cursor.moveToFirst();
                    RankingPagedCollection collection = null;
                    result = null;
                    if (moveToFirst) {
                        long entryEventId = cursor.getLong(eventIdIndex);
                        long entryRankingId = cursor.getLong(rankingIdIndex);
                        String json;
                        if (cursor.isNull(rankingsIndex)) {
                            json = null;
                        } else {
                            json = cursor.getString(rankingsIndex);
                        }
                        JsonConverters jsonConverters;
                        synchronized (dao) {
                            if (dao.converters == null) {
                                dao.converters = dao.database.getTypeConverter(JsonConverters.class);
                            }
                            jsonConverters = dao.converters;
                        }
                        if (json != null) {
                            collection = jsonConverters.moshi.adapter(RankingPagedCollection.class).fromJson(json);
                        }
                        // Ids come from the row, not from the arguments, passed in the entity's
                        // eventId, rankingId order.
                        result = new RankingCacheEntry(entryEventId, entryRankingId, collection);
                    }
                } finally {
                    cursor.close();
                    // The query is released after one run because a fresh callable and query are
                    // built for each getRanking call.
                    statement.release();
                }
                return result;
            }
        };
        // false means no transaction for this read; the signal lets cancellation of the coroutine
        // reach Room.
        return androidx.room.CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }
}
