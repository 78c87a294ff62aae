/*
 * Turns LiveData values into one-shot EventChannel events or into debounced LiveData, with static
 * entry points for Java.
 */
package extensions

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
        // This job is shared by every emission of source. Each new value cancels the waiting job
        // before launching its own, so only a value followed by millis of quiet reaches result.
        // For example, with 300 ms, values at 0 and 200 ms publish only the second one, at 500 ms.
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
}
