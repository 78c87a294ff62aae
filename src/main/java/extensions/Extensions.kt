package extensions

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import events.EventChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Helpers the view models call as Extensions.x(...). */
object Extensions {

    /** Each value of [source] as a one-shot event (see [observeEvent]). */
    @JvmStatic
    fun <T> toEvent(source: LiveData<T>): EventChannel<T> = EventChannel<T>().apply {
        addSource(source) { send(it) }
    }

    /**
     * Passes on a value of [source] only once [millis] have gone by without a newer one; the
     * waiting runs in [scope], so it stops when the scope ends.
     */
    @JvmStatic
    fun <T> debounce(source: LiveData<T>, scope: CoroutineScope, millis: Long): LiveData<T> {
        val result = MediatorLiveData<T>()
        var pending: Job? = null
        result.addSource(source) { value ->
            pending?.cancel()
            pending = scope.launch {
                delay(millis)
                result.value = value
            }
        }
        return result
    }

    /** Stores the pair's value under its key, by the value's type; a null value removes the key. */
    @JvmStatic
    fun put(editor: SharedPreferences.Editor, pair: Pair<String, Any?>): SharedPreferences.Editor {
        val (key, value) = pair
        return when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> throw IllegalArgumentException("Cannot store ${value::class.java.name} under \"$key\"")
        }
    }
}
