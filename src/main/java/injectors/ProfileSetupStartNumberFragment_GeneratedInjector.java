/*
 * Calling its one method with a ProfileSetupStartNumberFragment lets the implementing component
 * fill that fragment's injected members.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;

/** Members injection of {@link ProfileSetupStartNumberFragment}; the fragment component implements it. */
public interface ProfileSetupStartNumberFragment_GeneratedInjector {
    void injectProfileSetupStartNumberFragment(ProfileSetupStartNumberFragment fragment);
}
