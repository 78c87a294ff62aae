/*
 * Exposes a single method through which the component populates the injected fields of a
 * ProfileSetupGpsFragment.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;

/** Members injection of {@link ProfileSetupGpsFragment}; the fragment component implements it. */
public interface ProfileSetupGpsFragment_GeneratedInjector {
    void injectProfileSetupGpsFragment(ProfileSetupGpsFragment fragment);
}
