/*
 * Runs the dao's shared clear statement inside a transaction and returns Unit, serving as the work
 * unit for RankingCacheDao.deleteAll.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RankingCacheClearCallable implements Callable {
    public final RankingCacheDao owner;

    public RankingCacheClearCallable(RankingCacheDao rankingCacheDao) {
        this.owner = rankingCacheDao;
    }

    @Override
    public final Object call() {
        RankingCacheDao rankingCacheDao = this.owner;
        SharedSQLiteStatement clearStatement = rankingCacheDao.clearStatement;
        SupportSQLiteStatement acquire = clearStatement.acquire();
        RoomDatabase roomDatabase = rankingCacheDao.database;
        roomDatabase.beginTransaction();
        try {
            // executeUpdateDelete runs the clear statement's SQL; the affected row count it
            // returns is discarded.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // Releasing in finally hands the shared statement back even when the delete throws, so
            // later deleteAll calls can reuse it.
            clearStatement.release(acquire);
        }
    }
}
