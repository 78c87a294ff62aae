/*
 * Models a race participant as parsed by Moshi and derives every display value from it: names,
 * start number, state labels, times, pace, GPS freshness and progress. Times start at
 * actualStartTime when known, else at startTime. Which end applies follows the state's RaceState,
 * so values read while running change with the clock and must be read again to stay current.
 * Progress goes through getNumericProgress, which both progress() and outside callers use.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import androidx.navigation.NavDirections
import app.stats.ParticipantProgress
import app.ui.NavigateHelper
import com.mylaps.eventapp.millenniumrunning.R
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.ZonedDateTime

/**
 * A participant of one race. [distance] is the distance covered in metres at the last passing;
 * [lastGpsUpdate] is when the participant's phone last sent a position; [overlayInfo] is the
 * text the server gives for the participant's selfie overlay.
 */
@JsonClass(generateAdapter = true)
data class Participant(
    @JvmField val id: Long,
    val race: Race,
    val firstName: String? = null,
    val lastName: String? = null,
    val startNumber: String? = null,
    val state: ParticipantState = ParticipantState.NOT_STARTED,
    val startTime: ZonedDateTime? = null,
    val actualStartTime: ZonedDateTime? = null,
    val finishTime: ZonedDateTime? = null,
    val distance: Double? = null,
    val lastGpsUpdate: ZonedDateTime? = null,
    val following: Boolean = false,
    val followRequestAllowed: Boolean? = null,
    val isMe: Boolean = false,
    val image: Image? = null,
    val profile: Profile? = null,
    val event: Event? = null,
    val overlayInfo: String? = null,
) {
    /**
     * Read from the nested race, which every participant has.
     */
    val raceId: Long get() = race.id

    /** First and last name, or null when neither is known. */
    val name: String? get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { null }

    /** The name, else the start number ("#1001"), else null. */
    val displayName: String? get() = name ?: startNumber?.let { "#$it" }

    /** First and last name, or "". */
    fun fullName(): String = name.orEmpty()

    /** The display name, with the state for those who did not finish or were disqualified. */
    fun statusLabel(): String = when (state) {
        // A participant with neither name nor number still gets the suffix: " (DNF)" with nothing
        // before it.
        ParticipantState.DID_NOT_FINISH -> "${displayName.orEmpty()} (DNF)"
        ParticipantState.DISQUALIFIED -> "${displayName.orEmpty()} (DSQ)"
        else -> displayName.orEmpty()
    }

    /** "#1001 Anna Jansen": start number and name. */
    fun formattedName(): String = listOfNotNull(startNumber?.let { "#$it" }, name).joinToString(" ")

    /** The start number as "#1001", or "". */
    fun displayNumber(): String = startNumber?.let { "#$it" }.orEmpty()

    /** Up to two capital letters: first letters of first and last name. */
    fun initials(): String = listOfNotNull(firstName, lastName)
        .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
        .joinToString("")

    /** Time from the (actual) start until the finish, or until now while running; null before. */
    private fun duration(): Duration? {
        // The actual start wins over the scheduled one; with neither, no time is given in any
        // state.
        val start = actualStartTime ?: startTime ?: return null
        return when (state.raceState) {
            RaceState.BEFORE -> null
            RaceState.DURING -> Duration.between(start, ZonedDateTime.now())
            // A participant in an AFTER state, including DNF and DSQ, who has no finishTime gets
            // no time.
            RaceState.AFTER -> finishTime?.let { Duration.between(start, it) }
        }
    }

    /** The running or final time, or "" before the start. */
    fun durationText(): String = formattedDuration().orEmpty()

    /** The progress now; read again each second while the race runs. */
    fun progressState(): ParticipantProgress = progress()

    /**
     * Null whenever duration() is null; the formatting itself is left to ParticipantProgress.
     */
    fun formattedDuration(): String? = duration()?.let { ParticipantProgress.formatDuration(it) }

    /** The running or final time; "" before the start and for those who did not finish. */
    fun statusText(): String = when (state) {
        // These states hide the time even when a finish time exists.
        ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> ""
        else -> formattedDuration().orEmpty()
    }

    /** Time and average pace ("1:02:03 · 5:12 /km"), or the time alone while no distance is known. */
    fun statsText(): String {
        val time = duration() ?: return ""
        // A finisher's pace uses the full race distance; anyone else's uses the distance at the
        // last passing.
        val covered = if (state == ParticipantState.FINISHED) race.distance else distance
        // Gives seconds per 1000 metres: 3723 s over 12000 m gives 3723 × 1000 / 12000 = 310.25,
        // truncated to 310 s per km. A zero or missing distance drops the pace part.
        val pace = covered?.takeIf { it > 0 }?.let {
            ParticipantProgress.formatDuration(Duration.ofSeconds((time.seconds * 1000.0 / it).toLong())) + " /km"
        }
        return listOfNotNull(ParticipantProgress.formatDuration(time), pace).joinToString(" · ")
    }

    /** The name of [state] (or of the participant's own state), and the time while it has one. */
    fun formatState(context: Context, state: ParticipantState?): String {
        // A null state argument falls back to the participant's own state, but statusText() below
        // always reads the participant's own state.
        val shown = state ?: this.state
        val label = context.getString(
            when (shown) {
                ParticipantState.NOT_STARTED -> R.string.participant_state_not_started
                ParticipantState.DURING -> R.string.participant_state_during
                ParticipantState.FINISHED -> R.string.participant_state_finished
                ParticipantState.DID_NOT_FINISH -> R.string.participant_state_did_not_finish
                ParticipantState.DISQUALIFIED -> R.string.participant_state_disqualified
            }
        )
        // Empty parts are dropped, so before the start only the label shows, with no trailing
        // separator.
        return listOf(label, statusText()).filter { it.isNotEmpty() }.joinToString(" · ")
    }

    fun gpsStatus(): GpsStatus {
        val last = lastGpsUpdate ?: return GpsStatus.Unavailable
        // Seconds are truncated, so a position 60.9 s old is still live; a timestamp in the future
        // gives a negative gap and also counts as live.
        return if (Duration.between(last, ZonedDateTime.now()).seconds <= GpsStatus.LIVE_WINDOW_SECONDS) GpsStatus.Live else GpsStatus.Stale
    }

    /** Share of the race distance covered: all of it once finished, none before the start. */
    fun progress(): ParticipantProgress = getNumericProgress(this, actualStartTime ?: startTime, 1)

    /** The participant-detail screen of this participant. */
    fun detailDirections(): NavDirections = NavigateHelper.participantDirections(id)

    companion object {
        /** Progress with the elapsed time counted from [start] and the distance with [decimals] decimals. */
        @JvmStatic
        fun getNumericProgress(participant: Participant, start: ZonedDateTime?, decimals: Int): ParticipantProgress {
            val total = participant.race.distance
            val covered = when (participant.state) {
                ParticipantState.FINISHED -> total
                ParticipantState.NOT_STARTED -> 0.0
                else -> participant.distance
            }
            // For example, 5000 m of a 20000 m race gives 0.25. A finisher gets 1.0, and a missing
            // distance or a zero-length race gives 0 instead of dividing by zero.
            val fraction = if (covered != null && total > 0) (covered / total).toFloat() else 0f
            // After the race, elapsed time runs to the finish; otherwise it runs to now, so a
            // running participant's value grows between calls.
            val end = if (participant.state.raceState == RaceState.AFTER) participant.finishTime else ZonedDateTime.now()
            // Not-started participants get no elapsed time even when a start time is set; neither
            // does a participant in an AFTER state without finishTime.
            val elapsed = if (start != null && end != null && participant.state != ParticipantState.NOT_STARTED) {
                Duration.between(start, end)
            } else {
                null
            }
            return ParticipantProgress(fraction, covered, elapsed, decimals)
        }
    }
}
