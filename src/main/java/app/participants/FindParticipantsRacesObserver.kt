/*
 * Builds the race filter list for the find-participants screen by putting a made-up "All" race
 * first, then the observed races, and submits it to the race adapter with a RaceListCommitCallback
 * built from the incoming races, 25 and the fragment. The "All" race has id -1, which
 * getParticipantsForRace turns into a load with no race filter.
 */
package app.participants

import app.callbacks.RaceListCommitCallback
import app.checkpoints.RaceCheckpoints
import models.RaceListItem
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsRacesObserver(
    private val fragment: FindParticipantsFragment
) : (List<RaceListItem>) -> Unit {
    override fun invoke(races: List<RaceListItem>) {
        val commitCallback = RaceListCommitCallback(races, 25, fragment)

        // "All" is selected only when no incoming race is: with races r1 and r2 both unselected
        // the result is [All (selected), r1, r2], while a selected r2 leaves All unselected.
        val result = buildList {
            // Add "All", then add the rest...
            add(
                RaceListItem(
                    race = Race(
                        id = -1,
                        title = "",
                        startTime = ZonedDateTime.now(),
                        distance = 0.0,
                        eventState = RaceState.BEFORE,
                        sport = Sport.UNKNOWN,
                        startType = RaceStartType.GUNTIME,
                        stats = RaceStats(),
                        checkpoints = RaceCheckpoints(emptyList())
                    ),
                    isSelected = !races.any { it.isSelected }
                )
            )
            // The incoming races keep their order and their own selection flags after the "All"
            // entry.
            addAll(races)
        }

        fragment.raceAdapter.submitList(result, commitCallback)
    }
}
