/*
 * Feeds a Boolean mediator from a nullable selected id.
 */
package nu.veldezo.event_core.feature.tracking

import androidx.lifecycle.MediatorLiveData

/**
 * hasSelection is true for any non-null selected id and false only for null.
 */
class HasSelectionObserver(private val mediator: MediatorLiveData<Boolean>) : (Long?) -> Unit {

    override fun invoke(id: Long?) {
        // Writes value directly, so it must run on the main thread, as LiveData requires for
        // setValue.
        mediator.value = id != null
    }

}
