package app.ui

import android.content.Context
import android.text.format.DateUtils
import app.stats.ParticipantProgress
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Durations as the GPS headline shows them; dates and times as the timeline shows them, in the device's time zone. */
object DateFormatter {

    /** "m:ss", or "h:mm:ss" from an hour on. */
    fun format(duration: Duration): String = ParticipantProgress.formatDuration(duration)

    /** How long ago [time] was ("5 minutes ago"). */
    @JvmStatic
    fun format(time: ZonedDateTime, context: Context): String =
        DateUtils.getRelativeTimeSpanString(time.toInstant().toEpochMilli(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    /** The date of [time] in [style] ("14 Jun 2026"). */
    @JvmStatic
    fun format(time: ZonedDateTime, style: FormatStyle): String = DateTimeFormatter.ofLocalizedDate(style).format(time)

    /** Day and time of [time] ("14 Jun, 09:00"). */
    @JvmStatic
    fun dayAndTime(time: ZonedDateTime, context: Context): String =
        DateUtils.formatDateTime(context, time.toInstant().toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH)
}
