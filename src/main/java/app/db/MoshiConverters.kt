/*
 * Stores a String-to-String map as JSON text and reads it back, using one Moshi adapter built when
 * the converter is created. @ProvidedTypeConverter means Room does not create this class itself.
 * The database builder must be handed an instance.
 */
package app.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Room converters of the Sport-ID database that store values as JSON text. */
@ProvidedTypeConverter
class MoshiConverters(private val moshi: Moshi) {
    private val stringMapAdapter =
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))

    /**
     * A null map stores NULL. An empty map stores {}.
     */
    @TypeConverter
    fun fromStringMap(map: Map<String, String>?): String? = map?.let { stringMapAdapter.toJson(it) }

    /** A NULL column reads as an empty map. */
    @TypeConverter
    fun toStringMap(json: String?): Map<String, String> = json?.let { stringMapAdapter.fromJson(it) }.orEmpty()
}
