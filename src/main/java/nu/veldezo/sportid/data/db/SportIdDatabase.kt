/*
 * Room database with the account table as its only entity, at schema version 1; MoshiConverters
 * handles types Room cannot store directly.
 */
package nu.veldezo.sportid.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.db.MoshiConverters

/** The Sport-ID local database (database_sport_id.db). */
@Database(entities = [AccountEntity::class], version = 1, exportSchema = false)
@TypeConverters(MoshiConverters::class)
abstract class SportIdDatabase : RoomDatabase() {
    abstract fun accountDao(): AccountDao
}
