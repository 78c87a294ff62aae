/*
 * Receives the map's snapshot bitmap and stores it in the fragment's view model, where observers
 * of snapshot pick it up.
 */
package callbacks

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/** Receives the share-result map's picture of [participant]'s result and keeps it on the fragment's view model. */
class MapSnapshotCallback(
    private val fragment: ShareResultFragment,
    private val kind: Int,
    private val participant: Participant,
) : GoogleMap.SnapshotReadyCallback {
    override fun onSnapshotReady(snapshot: Bitmap) {
        // Assigning value instead of posting it updates observers at once, and it must run on the
        // main thread.
        fragment.viewModel.snapshot.value = snapshot
    }
}
