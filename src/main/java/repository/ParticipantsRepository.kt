package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.ParticipantApi
import nu.veldezo.event_core.data.model.Participant

/** The participants the live-tracking screens show, loaded from the API. */
class ParticipantsRepository(private val participantApi: ParticipantApi) {

    val participantDao = ParticipantStore()

    /** The participant with [participantId]; it is loaded while observed. Null for an id below 0. */
    fun getParticipant(participantId: Long): LiveData<Participant?> = liveData {
        if (participantId < 0) {
            emit(null)
            return@liveData
        }
        emitSource(participantDao.observe(participantId))
        participantDao.put(participantApi.getParticipant(participantId))
    }

    /** Loads the participants tracked in the race: those followed and the user's own. */
    suspend fun refreshTrackedParticipants(raceId: Long) {
        participantDao.put(raceId, participantApi.getTrackedParticipants(raceId))
    }
}
