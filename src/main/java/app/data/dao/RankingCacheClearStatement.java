/*
 * Deletes every row of rankings_cache through a Room shared statement. The statement is compiled
 * once and then reused.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RankingCacheClearStatement extends SharedSQLiteStatement {
    public RankingCacheClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM rankings_cache";
    }
}
