/*
 * Counts pieces of work that are still running and exposes a loading flag that is true while the
 * count is above zero. Each startLoading needs one matching stopLoading, and awaitSetup and
 * finishSetup are the same pair under other names, so setup steps and other work share one
 * counter.
 */
package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models: a [loading] flag that is true while at least one piece of work
 * started with [startLoading] has not called [stopLoading] yet.
 */
abstract class BaseViewModel : ViewModel() {

    private var pendingWork = 0

    private val mutableLoading = MutableLiveData(false)

    open val loading: LiveData<Boolean> = mutableLoading

    /** Marks the start of a piece of work; call on the main thread. */
    fun startLoading() {
        pendingWork++
        if (mutableLoading.value != true) mutableLoading.value = true
    }

    /** Marks the end of a piece of work started with [startLoading]; call on the main thread. */
    fun stopLoading() {
        // The count is clamped at zero, so an extra stop does not leave it negative: two starts
        // and three stops end at 0 with loading false.
        pendingWork = (pendingWork - 1).coerceAtLeast(0)
        if (pendingWork == 0 && mutableLoading.value != false) mutableLoading.value = false
    }

    /** [startLoading] under the name the setup steps call it. */
    fun awaitSetup() = startLoading()

    /** [stopLoading] under the name the setup steps call it. */
    fun finishSetup() = stopLoading()
}
