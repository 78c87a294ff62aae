/*
 * A one-method interface: calling it with a ProfileSetupLiveTrackingFragment assigns that
 * fragment's injected dependencies from the component.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment;

/** Members injection of {@link ProfileSetupLiveTrackingFragment}; the fragment component implements it. */
public interface ProfileSetupLiveTrackingFragment_GeneratedInjector {
    void injectProfileSetupLiveTrackingFragment(ProfileSetupLiveTrackingFragment fragment);
}
