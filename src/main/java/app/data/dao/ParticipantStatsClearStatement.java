/*
 * Deletes every row of participant_multisport_stats through a Room shared statement. The statement
 * is compiled once and then reused for each call.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ParticipantStatsClearStatement extends SharedSQLiteStatement {
    public ParticipantStatsClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM participant_multisport_stats";
    }
}
