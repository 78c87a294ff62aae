/*
 * Observes one participant's stored stats as LiveData and inserts stats in a suspend call.
 */
package dao

import androidx.lifecycle.LiveData
import entity.ParticipantStats

interface ParticipantStatsDaoContract {
    fun findByParticipant(participantId: Long): LiveData<ParticipantStats>

    suspend fun insert(participantStats: ParticipantStats)
}
