/*
 * Builds the Room SportIdDatabase for Koin from the Android context, using the Moshi qualified
 * "sport_id" to create the type converter.
 */
package app.di

import androidx.room.Room
import app.db.MoshiConverters
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.db.SportIdDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SportIdDatabaseProvider : (Scope, ParametersHolder) -> SportIdDatabase {
    override fun invoke(scope: Scope, params: ParametersHolder): SportIdDatabase {
        val context = scope.androidContext()
        // This lookup needs MoshiModule to be loaded, because only that module declares Moshi
        // under this qualifier.
        val moshi: Moshi = scope.get(named("sport_id"))
        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // the stored data and recreates it.
        return Room.databaseBuilder(context, SportIdDatabase::class.java, "database_sport_id.db")
            .addTypeConverter(MoshiConverters(moshi))
            .fallbackToDestructiveMigration()
            .build()
    }
}
