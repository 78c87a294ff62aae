/*
 * Each observer merges one source's new value into the Quadruple held by a shared
 * MediatorLiveData. onChanged reads the combined value, builds a fresh Quadruple with its own slot
 * replaced and the other three copied, and sets it back, so every emission republishes the whole
 * tuple. Before anything has been combined, the value is null and the copied slots come out null:
 * a first B value b gives (null, b, null, null).
 */
package observers

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import tuples.Quadruple

/*
 * Observers that write one source's value into one slot of a combined Quadruple, keeping the other
 * three slots as they are. Used as MediatorLiveData sources.
 */

class FirstValueObserver<A, B, C, D>(
    private val combined: MediatorLiveData<Quadruple<A?, B?, C?, D?>>,
) : Observer<A> {
    override fun onChanged(value: A) {
        val current = combined.value
        // Setting value must happen on the main thread, which is where LiveData delivers
        // onChanged.
        combined.value = Quadruple(value, current?.second, current?.third, current?.fourth)
    }
}

class SecondValueObserver<A, B, C, D>(
    private val combined: MediatorLiveData<Quadruple<A?, B?, C?, D?>>,
) : Observer<B> {
    override fun onChanged(value: B) {
        val current = combined.value
        combined.value = Quadruple(current?.first, value, current?.third, current?.fourth)
    }
}

class ThirdValueObserver<A, B, C, D>(
    private val combined: MediatorLiveData<Quadruple<A?, B?, C?, D?>>,
) : Observer<C> {
    override fun onChanged(value: C) {
        val current = combined.value
        combined.value = Quadruple(current?.first, current?.second, value, current?.fourth)
    }
}

class FourthValueObserver<A, B, C, D>(
    private val combined: MediatorLiveData<Quadruple<A?, B?, C?, D?>>,
) : Observer<D> {
    override fun onChanged(value: D) {
        val current = combined.value
        combined.value = Quadruple(current?.first, current?.second, current?.third, value)
    }
}
