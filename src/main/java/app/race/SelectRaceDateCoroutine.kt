/*
 * Replaces the selected dates with the race's start date; a missing race or start changes nothing.
 */
package app.race

import nu.veldezo.event_core.feature.race_list.RaceListViewModel

suspend fun RaceListViewModel.selectRaceDate(raceId: Long) {
    raceRepository.raceSource.getRace(raceId)?.start?.apply {
        selectedDates.value = listOf(toLocalDate())
    }
}
