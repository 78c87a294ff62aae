package nu.veldezo.sportid.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The signed-in Sport-ID account: its id, email and profile fields, the profile kept as JSON. */
@Entity(tableName = "account")
data class AccountEntity(
    @PrimaryKey val id: String,
    val email: String,
    val profile: Map<String, String>,
)
