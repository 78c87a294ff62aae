/*
 * Declares one method that takes a ProfileSetupPrivacyFragment and supplies its injected members
 * from the component.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment;

/** Members injection of {@link ProfileSetupPrivacyFragment}; the fragment component implements it. */
public interface ProfileSetupPrivacyFragment_GeneratedInjector {
    void injectProfileSetupPrivacyFragment(ProfileSetupPrivacyFragment fragment);
}
