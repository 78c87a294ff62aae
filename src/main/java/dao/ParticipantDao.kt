/*
 * Keeps one LiveData per race and one per participant id in maps, each created on first request,
 * so observers and writers of the same id share one object. Writing a race's list also writes each
 * participant into its own LiveData.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Dao
import nu.veldezo.event_core.data.model.Participant

/**
 * The tracked participants of each race, and every participant loaded by id, kept in memory.
 * Values are posted, so a refresh may run on any thread.
 */
@Dao
abstract class ParticipantDao {
    private val byRace = HashMap<Long, MutableLiveData<List<Participant>>>()
    private val byId = HashMap<Long, MutableLiveData<Participant?>>()

    /**
     * Synchronized, so two threads asking for the same id at once get one LiveData and not two,
     * one of which would be lost.
     */
    @Synchronized
    private fun raceLive(raceId: Long) = byRace.getOrPut(raceId) { MutableLiveData() }

    @Synchronized
    private fun idLive(participantId: Long) = byId.getOrPut(participantId) { MutableLiveData() }

    fun observeByRace(raceId: Long): LiveData<List<Participant>> = raceLive(raceId)

    fun observe(participantId: Long): LiveData<Participant?> = idLive(participantId)

    fun put(raceId: Long, list: List<Participant>) {
        raceLive(raceId).postValue(list)
        // After this, observe(id) for any listed participant shows the version from this list.
        list.forEach { put(it) }
    }

    fun put(participant: Participant) = idLive(participant.id).postValue(participant)
}
