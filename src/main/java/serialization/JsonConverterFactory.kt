package serialization

import com.squareup.moshi.Moshi
import retrofit2.Converter

/** Second among the API's converters; the types it does not take go on to Moshi's. */
class JsonConverterFactory(private val moshi: Moshi) : Converter.Factory()
