/*
 * Orders participants by ascending state.order. For orders 3 and 1, the participant with order 1
 * comes first.
 */
package app.tracking.ui

import nu.veldezo.event_core.data.model.Participant

class ParticipantOrderComparator : Comparator<Participant> {

    override fun compare(
        t1: Participant,
        t2: Participant,
    ): Int {
        return compareValues(
            t1.state.order,
            t2.state.order
        )
    }
}
