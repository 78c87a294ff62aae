/*
 * Observes the settings column of one event as LiveData; Room must be able to convert the stored
 * column to SettingsState.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import settingsdata.SettingsState

@Dao
interface SettingsDao {
    /** The stored settings of event [eventId]; null while none are stored. */
    @Query("SELECT eventSettings FROM event_settings WHERE eventId = :eventId")
    fun observeEventSettings(eventId: Long): LiveData<SettingsState?>
}
