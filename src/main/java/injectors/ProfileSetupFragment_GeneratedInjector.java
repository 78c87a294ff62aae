/*
 * Its one method receives a ProfileSetupFragment instance and sets its injected fields from the
 * component.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;

/** Members injection of {@link ProfileSetupFragment}; the fragment component implements it. */
public interface ProfileSetupFragment_GeneratedInjector {
    void injectProfileSetupFragment(ProfileSetupFragment fragment);
}
