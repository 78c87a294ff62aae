/*
 * Pairs selectable races with their date, or null when no date header is shown.
 */
package app.race

import java.time.LocalDate
import nu.veldezo.event_core.data.model.Race

data class RaceDate(
    val races: List<SelectableItem<Race>>,
    val date: LocalDate?,
)
