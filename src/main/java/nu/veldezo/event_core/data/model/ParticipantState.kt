/*
 * Gives each participant state a race phase, which Participant uses to pick the end of the elapsed
 * time, and a sort key.
 */
package nu.veldezo.event_core.data.model

/**
 * A participant's own state in the race. Each state belongs to one [RaceState], and has an
 * [order] for lists: running participants first, then those still to start, then those done.
 */
enum class ParticipantState(val raceState: RaceState, val order: Int) {
    NOT_STARTED(RaceState.BEFORE, 1),
    DURING(RaceState.DURING, 0),
    FINISHED(RaceState.AFTER, 2),
    DID_NOT_FINISH(RaceState.AFTER, 3),
    DISQUALIFIED(RaceState.AFTER, 4),
}
