/*
 * Lambda helpers for observing LiveData and EventChannel events, clearing a list mediator, and
 * debouncing through Extensions.
 */
package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import events.EventChannel

/** Calls [block] once for every event of the channel that no observer has taken yet. */
fun <T> LiveData<out EventChannel.Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    // If the event is null, or was already consumed by another observer or an earlier attachment,
    // consume yields null and block is skipped.
    observe(owner) { event -> event?.consume()?.let(block) }
}

/** Observes with a Kotlin lambda. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { block(it) }
}

/** Empties the list the mediator holds, telling its observers. */
fun <T> MediatorLiveData<List<T>>.clear() {
    // This sets the value rather than posting it, so it must run on the main thread.
    value = emptyList()
}

/** This value, passed on only once it stayed unchanged for [millis] (see [Extensions.debounce]). */
fun <T> LiveData<T>.debounce(scope: kotlinx.coroutines.CoroutineScope, millis: Long): LiveData<T> =
    Extensions.debounce(this, scope, millis)
