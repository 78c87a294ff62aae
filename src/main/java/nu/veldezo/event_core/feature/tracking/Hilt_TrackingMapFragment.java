/*
 * Gives the tracking map fragment a base class that passes its layout id on to the shared Hilt
 * fragment base.
 */
package nu.veldezo.event_core.feature.tracking;

import app.di2.Hilt_EventFragment;

/** Base of {@link TrackingMapFragment}: the shared Hilt fragment base with the layout-id constructor. */
public abstract class Hilt_TrackingMapFragment extends Hilt_EventFragment {

    public Hilt_TrackingMapFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
