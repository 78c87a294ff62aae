/*
 * Header blocks of a timeline as a closed set of data types. A block is either a styled button
 * with an optional action string, a countdown to a date, or titled statistics.
 */
package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime

/** One block of the timeline's header. */
sealed class TimelineHeaderComponent {

    /** A button with its text, colours and optional icon. */
    data class Button(
        val text: String,
        val textColor: HeaderButtonColor,
        val icon: Icon?,
        val iconColor: HeaderButtonColor,
        val backgroundColor: HeaderButtonColor,
        val action: String? = null,
    ) : TimelineHeaderComponent()

    /** A countdown to [date]. */
    data class Counter(val title: String?, val date: ZonedDateTime) : TimelineHeaderComponent()

    /** A row of figures, each a value with its label. */
    data class Statistics(val title: String?, val items: List<Stat>) : TimelineHeaderComponent() {
        /**
         * Only Stat carries a Moshi-generated adapter, which reads and writes it as an object with
         * a numeric value and a nullable label.
         */
        @com.squareup.moshi.JsonClass(generateAdapter = true)
        data class Stat(val value: Long, val label: String?)
    }
}
