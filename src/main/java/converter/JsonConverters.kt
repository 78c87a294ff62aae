/*
 * Converts the stats list, the ranking collection and the event settings to Moshi JSON text and
 * back for Room columns. It is a provided converter, so Room does not create it, and an instance
 * holding the Moshi must be given to the database builder. Null passes through as null in both
 * directions.
 */
package converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.RankingPagedCollection

/** Room converters that store model values as JSON text. */
@ProvidedTypeConverter
class JsonConverters(@JvmField val moshi: Moshi) {
    /**
     * The element type of List is erased at run time, so a parameterized Type is built once to ask
     * Moshi for a List<MultiSportStatsItem> adapter.
     */
    private val statsType = Types.newParameterizedType(List::class.java, MultiSportStatsItem::class.java)

    @TypeConverter
    fun fromStats(stats: List<MultiSportStatsItem>?): String? = stats?.let { moshi.adapter<List<MultiSportStatsItem>>(statsType).toJson(it) }

    /**
     * fromJson also returns null when the stored text is the JSON literal null.
     */
    @TypeConverter
    fun toStats(json: String?): List<MultiSportStatsItem>? = json?.let { moshi.adapter<List<MultiSportStatsItem>>(statsType).fromJson(it) }

    @TypeConverter
    fun fromRankings(rankings: RankingPagedCollection?): String? = rankings?.let { moshi.adapter(RankingPagedCollection::class.java).toJson(it) }

    @TypeConverter
    fun toRankings(json: String?): RankingPagedCollection? = json?.let { moshi.adapter(RankingPagedCollection::class.java).fromJson(it) }

    @TypeConverter
    fun fromEventSettings(settings: EventSettings?): String? = settings?.let { moshi.adapter(EventSettings::class.java).toJson(it) }

    @TypeConverter
    fun toEventSettings(json: String?): EventSettings? = json?.let { moshi.adapter(EventSettings::class.java).fromJson(it) }
}
