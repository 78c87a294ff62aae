package app.ui

import app.stats.ParticipantProgress
import java.time.Duration

/** Durations as the GPS headline shows them. */
object DateFormatter {

    /** Whether the time [duration] counts down to has passed. */
    fun hasElapsed(duration: Duration): Boolean = duration.isNegative

    /** "m:ss", or "h:mm:ss" from an hour on. */
    fun format(duration: Duration): String = ParticipantProgress.formatDuration(duration)
}
