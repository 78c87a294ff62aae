/*
 * Holds a course point of interest parsed by Moshi and carries it between Android components as a
 * hand-written Parcelable. writeToParcel and CREATOR must write and read the same fields, in the
 * same order and with the same types. A field added to one but not the other shifts every later
 * read.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.mylaps.eventapp.millenniumrunning.R
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * A point of interest on a race course (or a timing loop shown as one). [distance] is in metres
 * from the start; POIs of one [categoryName] are listed by [sortOrder].
 */
@JsonClass(generateAdapter = true)
data class Poi(
    val id: Long,
    val icon: Icon? = null,
    val name: String = "",
    val description: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val distance: Double? = null,
    val categoryName: String? = null,
    val sortOrder: Int = 0,
) : Parcelable {

    /** The description and the distance from the start ("5.0 km"), whichever are known. */
    fun getInfo(context: Context): String {
        val km = distance?.let {
            // Converts metres to kilometres with one decimal in the user's locale: 5000 m gives
            // "5.0", or "5,0" under a comma locale.
            context.getString(R.string.progress_distance_km, String.format(Locale.getDefault(), "%.1f", it / 1000.0))
        }
        // A blank description and a null distance are each left out; with both gone, the result is
        // an empty string.
        return listOfNotNull(description.ifBlank { null }, km).joinToString(" · ")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // A null icon is written as -1, which no ordinal can be.
        dest.writeInt(icon?.ordinal ?: -1)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // Unlike writeDouble, writeValue records the null case, so a missing distance comes back
        // as null.
        dest.writeValue(distance)
        dest.writeString(categoryName)
        dest.writeInt(sortOrder)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(source: Parcel): Poi = Poi(
                id = source.readLong(),
                icon = source.readInt().let { if (it < 0) null else Icon.values()[it] },
                name = source.readString().orEmpty(),
                description = source.readString().orEmpty(),
                latitude = source.readDouble(),
                longitude = source.readDouble(),
                distance = source.readValue(Double::class.java.classLoader) as Double?,
                categoryName = source.readString(),
                sortOrder = source.readInt(),
            )

            override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
        }
    }
}
