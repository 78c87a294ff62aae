/*
 * A Moshi factory whose create always returns null. Null tells Moshi the type is not handled here,
 * so every type falls through to the next factory.
 */
package serialization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** First of the app's Moshi factories; the types it does not take go on to the next one. */
class JsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = null
}
