/*
 * Declares one method that receives a tracking map fragment.
 */
package app.tracking.ui;

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

public interface TrackingMapCallback {
    void onTrackingMapReady(TrackingMapFragment mapFragment);
}
