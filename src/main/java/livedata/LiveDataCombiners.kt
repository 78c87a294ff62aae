/*
 * Each source's callback rebuilds the whole tuple, reading the other sources' current values.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines LiveData sources: the result emits whenever any source emits, with the latest value of
 * each source (null for a source that has not emitted yet).
 */
object LiveDataCombiners {

    @JvmStatic
    fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> =
        MediatorLiveData<Pair<A?, B?>>().apply {
            // b.value is read at emission time, so the pair reflects b's latest value even before
            // b's own callback has run. For example, if a emits 1 while b holds 2, the result is
            // (1, 2). Sources are only observed while the result has an active observer.
            addSource(a) { value = Pair(it, b.value) }
            addSource(b) { value = Pair(a.value, it) }
        }

    @JvmStatic
    fun <A, B, C> combineLatest3(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
        MediatorLiveData<Triple<A?, B?, C?>>().apply {
            addSource(a) { value = Triple(it, b.value, c.value) }
            addSource(b) { value = Triple(a.value, it, c.value) }
            addSource(c) { value = Triple(a.value, b.value, it) }
        }
}
