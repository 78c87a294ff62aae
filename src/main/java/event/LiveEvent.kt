package event

import androidx.lifecycle.MutableLiveData

/**
 * A one-shot event held as LiveData: a value set here is the event.
 */
class LiveEvent<T> : MutableLiveData<T>()
