/*
 * Declares the timeline calls of the event API: one event's timeline decoded into TimelineJson,
 * the participants the profile follows, and the shortcut list plus one shortcut by id.
 */
package api

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Shortcut
import repository.TimelineJson
import retrofit2.http.GET
import retrofit2.http.Path

/** Retrofit endpoints of the timeline part of the event API. */
interface TimelineApi {

    /** The event's timeline: its header components, shortcuts and updates. */
    @GET("events/{eventId}/timeline")
    suspend fun getTimeline(@Path("eventId") eventId: Long): TimelineJson

    /** The participants the profile follows. */
    @GET("profile/following")
    suspend fun getFollowing(): List<Participant>

    /**
     * All shortcuts in their list form, ListShortcut.
     */
    @GET("shortcuts")
    suspend fun getShortcuts(): List<ListShortcut>

    /**
     * One shortcut by id, decoded as a full Shortcut.
     */
    @GET("shortcuts/{shortcutId}")
    suspend fun getShortcut(@Path("shortcutId") shortcutId: Long): Shortcut
}
