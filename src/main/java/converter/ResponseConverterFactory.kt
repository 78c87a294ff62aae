package converter

import com.squareup.moshi.Moshi
import retrofit2.Converter

/** Placed first among the API's converters; the types it does not take go on to the next one. */
class ResponseConverterFactory(private val moshi: Moshi) : Converter.Factory()
