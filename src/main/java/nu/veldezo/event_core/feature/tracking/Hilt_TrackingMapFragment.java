package nu.veldezo.event_core.feature.tracking;

import app.di2.Hilt_EventFragment;

/**
 * Base of {@link TrackingMapFragment}. For now a plain fragment with the layout-id constructor;
 * the Hilt members-injection of the fragment goes here.
 */
public abstract class Hilt_TrackingMapFragment extends Hilt_EventFragment {

    public Hilt_TrackingMapFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
