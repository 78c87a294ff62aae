package app.tracking.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadingFinishedCallback(
    private val continuation: Continuation<Unit>
): h5.a_2.d_2 {

    /**
     * Resumes the waiting coroutine. A continuation may be resumed only once.
     */
    override fun a() {
        continuation.resume(Unit)
    }
}
