/*
 * Converts the stored event list to Moshi JSON and back. It is a provided converter, so an
 * instance must be given to the database builder. Reading never yields null: a NULL column or JSON
 * text that decodes to null gives an empty list.
 */
package database

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nu.veldezo.event_core.data.model.Event

/** Room converters for the stored event list. */
@ProvidedTypeConverter
class EventConverters(private val moshi: Moshi) {
    /**
     * Built once and reused for every conversion; a parameterized type is needed because the
     * element type of List is erased at run time.
     */
    private val adapter = moshi.adapter<List<Event>>(Types.newParameterizedType(List::class.java, Event::class.java))

    @TypeConverter
    fun fromEventList(events: List<Event>?): String? = events?.let { adapter.toJson(it) }

    /** A NULL column reads as an empty list. */
    @TypeConverter
    fun toEventList(json: String?): List<Event> = json?.let { adapter.fromJson(it) }.orEmpty()
}
