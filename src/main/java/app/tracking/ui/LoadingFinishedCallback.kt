/*
 * Resumes a suspended coroutine with Unit when the map reports that it has finished loading.
 */
package app.tracking.ui

import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadingFinishedCallback(
    private val continuation: Continuation<Unit>
): GoogleMap.OnMapLoadedCallback {

    override fun onMapLoaded() {
        // A continuation may be resumed only once, so a second map-loaded call would throw
        // IllegalStateException.
        continuation.resume(Unit)
    }
}
