/*
 * Keeps the last loaded race list in one LiveData; single races are found by id inside that list.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.Dao
import nu.veldezo.event_core.data.model.Race

/**
 * The races of the event, as last loaded, kept in memory. Values are posted, so a refresh may run
 * on any thread.
 */
@Dao
abstract class RaceDao {
    private val races = MutableLiveData<List<Race>>()

    fun observeRaces(): LiveData<List<Race>> = races

    /** Same as [observeRaces]. */
    fun races(): LiveData<List<Race>> = races

    /** The race with [raceId] as last loaded; null if it is not loaded. */
    fun getRace(raceId: Long): Race? = races.value?.find { it.id == raceId }

    /** The race with [raceId], null until it is loaded. */
    fun observeRace(raceId: Long): LiveData<Race?> = races.map { list -> list.find { it.id == raceId } }

    fun put(list: List<Race>) = races.postValue(list)
}
