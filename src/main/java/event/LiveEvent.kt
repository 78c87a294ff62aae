package event

import androidx.lifecycle.MutableLiveData

/**
 * A one-shot event held as LiveData: a value set here is the event. The constructor argument is
 * the first commit's default-argument mask and is not used.
 */
class LiveEvent<T>(@Suppress("UNUSED_PARAMETER") defaults: Int = 0) : MutableLiveData<T>()
