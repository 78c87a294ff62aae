/*
 * A single method through which the implementing component assigns the injected dependencies of a
 * ProfileSetupShareProfileFragment instance.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment;

/** Members injection of {@link ProfileSetupShareProfileFragment}; the fragment component implements it. */
public interface ProfileSetupShareProfileFragment_GeneratedInjector {
    void injectProfileSetupShareProfileFragment(ProfileSetupShareProfileFragment fragment);
}
