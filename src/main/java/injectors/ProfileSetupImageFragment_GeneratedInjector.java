/*
 * Passing a ProfileSetupImageFragment to the one method here lets the implementing component set
 * its injected members.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;

/** Members injection of {@link ProfileSetupImageFragment}; the fragment component implements it. */
public interface ProfileSetupImageFragment_GeneratedInjector {
    void injectProfileSetupImageFragment(ProfileSetupImageFragment fragment);
}
