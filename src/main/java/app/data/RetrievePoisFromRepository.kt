/*
 * As a suspend function object, it can be passed wherever a suspend () -> Unit is expected and run
 * later.
 */
package app.data

import app.theme.ThemeColors
import repository.RaceRepository

/** Loads the POIs of race [raceId] of the event shown into the repository's POI cache. */
class RetrievePoisFromRepository(
    private val repository: RaceRepository,
    private val raceId: Long,
) : suspend () -> Unit {
    /**
     * The event id is read from ThemeColors each time this runs, not when the object is built.
     */
    override suspend fun invoke() = repository.refreshPois(raceId, ThemeColors.eventId())
}
