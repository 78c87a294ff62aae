/*
 * Reads one stored event list by its int id, either as LiveData or once in a suspend call, and
 * inserts a list.
 */
package dao

import androidx.lifecycle.LiveData
import entity.EventList

interface EventDao {
    fun observeEventList(id: Int): LiveData<EventList?>

    suspend fun getEventList(id: Int): EventList?

    suspend fun insert(eventList: EventList)
}
