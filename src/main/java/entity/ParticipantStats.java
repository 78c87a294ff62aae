/*
 * Room row of participant_multisport_stats with at most one row per participant. The stats list is
 * stored as a single JSON column through JsonConverters and read back as a list.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import nu.veldezo.event_core.data.model.MultiSportStatsItem;

/**
 * The multi-sport stats of one participant, kept as JSON in the stats column.
 */
@Entity(tableName = "participant_multisport_stats")
public final class ParticipantStats {
    @PrimaryKey
    public final long participantId;
    public final List<MultiSportStatsItem> stats;

    public ParticipantStats(long participantId, List<MultiSportStatsItem> stats) {
        this.participantId = participantId;
        this.stats = stats;
    }
}
