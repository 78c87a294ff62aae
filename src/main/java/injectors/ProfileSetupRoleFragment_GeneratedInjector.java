/*
 * Its only method hands a ProfileSetupRoleFragment to the component, which then sets the
 * fragment's injected fields.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;

/** Members injection of {@link ProfileSetupRoleFragment}; the fragment component implements it. */
public interface ProfileSetupRoleFragment_GeneratedInjector {
    void injectProfileSetupRoleFragment(ProfileSetupRoleFragment fragment);
}
