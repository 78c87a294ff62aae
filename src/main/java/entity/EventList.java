/*
 * Room row of event_list keyed by an int id. The whole event list sits in one column and goes
 * through EventConverters to and from JSON.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import nu.veldezo.event_core.data.model.Event;

/**
 * One stored list of events, kept as JSON in the events column.
 */
@Entity(tableName = "event_list")
public final class EventList {
    public final List<Event> events;
    @PrimaryKey
    public final int id;

    public EventList(List<Event> events, int id) {
        this.events = events;
        this.id = id;
    }
}
