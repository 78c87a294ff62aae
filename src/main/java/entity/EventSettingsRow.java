/*
 * Room row of event_settings with at most one row per eventId. The settings object goes through
 * JsonConverters, and SettingsDao reads that column by eventId.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import nu.veldezo.event_core.data.model.EventSettings;

/**
 * The user's settings for one event, kept as JSON in the eventSettings column.
 */
@Entity(tableName = "event_settings")
public final class EventSettingsRow {
    @PrimaryKey
    public final long eventId;
    public final EventSettings eventSettings;

    public EventSettingsRow(long eventId, EventSettings eventSettings) {
        this.eventId = eventId;
        this.eventSettings = eventSettings;
    }
}
