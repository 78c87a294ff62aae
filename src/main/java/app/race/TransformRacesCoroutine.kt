package app.race

import java.time.LocalDate
import nu.veldezo.event_core.data.model.Race

/**
 * Sorts races by start and groups them into dates
 */
fun List<Race>.transformRaces(
    selectedRaceId: Long,
    selectedDates: List<LocalDate>,
): List<SelectableItem<RaceDate>> {
    // Sorting first keeps the days, and the races within each day, in start order.
    val races = sortedWith { first, second -> compareValues(first.start, second.start) }
        .map { SelectableItem(it, it.id == selectedRaceId) }

    // Skip grouping if there are only a few races
    if (races.size <= 6) {
        // Six or fewer races form one expanded entry with no date. Seven or more are split by day.
        return listOf(
            SelectableItem(
                RaceDate(races = races, date = null),
                true
            )
        )
    }

    // A day starts expanded only if its date is in selectedDates.
    return races.groupBy { it.item.start.toLocalDate() }
        .map {
            SelectableItem(
                item = RaceDate(races = it.value, date = it.key),
                isSelected = it.key in selectedDates
            )
        }
}
