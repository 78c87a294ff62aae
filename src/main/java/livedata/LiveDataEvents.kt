/*
 * Fires an event by setting Unit on it. The cast throws if the LiveData is not mutable, and
 * setValue needs the main thread.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** One-shot events carried by LiveData. */
object LiveDataEvents {

    /** Fires [event] once (its value becomes Unit). */
    @JvmStatic
    fun call(event: LiveData<*>) {
        @Suppress("UNCHECKED_CAST")
        (event as MutableLiveData<Any?>).value = Unit
    }
}
