/*
 * A Moshi adapter factory that accepts no type: create always returns null, so Moshi moves on to
 * its other factories.
 */
package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** The models' own Moshi factory; the types it does not take go on to the next one. */
class ModelAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = null
}
