/*
 * Reads and writes rows of the account table by primary key; insert with REPLACE overwrites any
 * row that has the same id.
 */
package nu.veldezo.sportid.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The stored Sport-ID account. Room generates it, so the database expects MoshiConverters from the builder. */
@Dao
interface AccountDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM account WHERE id = :id")
    fun getAccount(id: String): AccountEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(account: AccountEntity)
}
