/*
 * Formats one range bound as a localized medium-style date.
 */
package app.pace

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A date range bound as a medium date in the device language, e.g. "Mar 5, 2026". */
object DateRangeFormatter : (ZonedDateTime) -> CharSequence {
    override fun invoke(date: ZonedDateTime): CharSequence =
        date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
}
