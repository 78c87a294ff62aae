/*
 * The repository fetches the timeline, the followed participants and the shortcuts, each through
 * safeApiCall. The timeline arrives as TimelineJson, the Moshi-parsed form. Each header entry and
 * each update has a string type plus every field any of its kinds may use, with defaults so absent
 * fields still parse. toComponent and toUpdate pick the model type that matches the type string.
 * They return null for an unknown type or a missing required field, so callers can drop those
 * entries with mapNotNull.
 */
package repository

import api.TimelineApi
import app.network.ApiResult
import app.network.safeApiCall
import app.state.ParticipantProfileState
import app.theme.ThemeColors
import com.mylaps.eventapp.millenniumrunning.R
import com.squareup.moshi.JsonClass
import dao.TimelineDao2
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.HeaderButtonColor
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent

class TimelineRepository(
    private val timelineDao2: TimelineDao2,
    private val timelineApi: TimelineApi,
) {
    /**
     * The event id goes into the request; the other calls take no event.
     */
    suspend fun getTimeline(eventId: Long): ApiResult<TimelineJson> = safeApiCall { timelineApi.getTimeline(eventId) }

    suspend fun getFollowing(): ApiResult<List<Participant>> = safeApiCall { timelineApi.getFollowing() }

    suspend fun getShortcuts(): ApiResult<List<ListShortcut>> = safeApiCall { timelineApi.getShortcuts() }

    /**
     * Fetches a single shortcut by its id.
     */
    suspend fun getShortcut(id: Long): ApiResult<Shortcut> = safeApiCall { timelineApi.getShortcut(id) }
}

/** The timeline as the server sends it. */
@JsonClass(generateAdapter = true)
data class TimelineJson(
    val header: List<HeaderJson> = emptyList(),
    val shortcuts: List<ListShortcut> = emptyList(),
    val updates: List<UpdateJson> = emptyList(),
)

/** A header component; [type] is "button", "counter" or "statistics". */
@JsonClass(generateAdapter = true)
data class HeaderJson(
    val type: String,
    val text: String? = null,
    val textColor: HeaderButtonColor = HeaderButtonColor.TRANSPARENT,
    val icon: Icon? = null,
    val iconColor: HeaderButtonColor = HeaderButtonColor.TRANSPARENT,
    val backgroundColor: HeaderButtonColor = HeaderButtonColor.TRANSPARENT,
    val action: String? = null,
    val title: String? = null,
    val date: ZonedDateTime? = null,
    val items: List<TimelineHeaderComponent.Statistics.Stat> = emptyList(),
) {
    /**
     * An unknown type gives null. "counter" needs a date: a counter with date null gives null.
     * "button" with text null gets the empty string. "statistics" accepts a null title and an
     * empty item list.
     */
    fun toComponent(): TimelineHeaderComponent? = when (type) {
        "button" -> TimelineHeaderComponent.Button(text.orEmpty(), textColor, icon, iconColor, backgroundColor, action)
        "counter" -> date?.let { TimelineHeaderComponent.Counter(title, it) }
        "statistics" -> TimelineHeaderComponent.Statistics(title, items)
        else -> null
    }
}

/**
 * An update; [type] is "featured", "general", "participant_started", "participant_finished",
 * "sponsors", "partners" or "selfie".
 */
@JsonClass(generateAdapter = true)
data class UpdateJson(
    val type: String,
    val time: ZonedDateTime,
    val image: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val sponsored: Boolean = false,
    val articleId: Long? = null,
    val participant: Participant? = null,
    val items: List<Sponsor> = emptyList(),
    val clickable: Boolean = false,
) {
    /**
     * "participant_started" and "participant_finished" give null when participant is absent.
     * "sponsors" and "partners" both build from the same items list. Any other type string gives
     * null.
     */
    fun toUpdate(): ListUpdate? = when (type) {
        "featured" -> ListUpdate.Featured(image, title, subtitle, time, articleId)
        "general" -> ListUpdate.General(image, sponsored, title, subtitle, time, articleId)
        "participant_started" -> participant?.let { ListUpdate.ParticipantStarted(it, title, time) }
        "participant_finished" -> participant?.let {
            // Every finished update gets the check-circle icon, tinted with the theme's accent
            // colour as read when toUpdate runs.
            ListUpdate.ParticipantFinished(it, title, time, ParticipantProfileState(R.drawable.ic_check_circle, ThemeColors.accentColor()))
        }
        "sponsors" -> ListUpdate.Sponsors(items, time)
        "partners" -> ListUpdate.Partners(items, time)
        "selfie" -> ListUpdate.Selfie(image, time, clickable)
        else -> null
    }
}
