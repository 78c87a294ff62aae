/*
 * The component implementing this fills a ProfileSetupNotificationsFragment's injected fields when
 * its single method is called with it.
 */
package injectors;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;

/** Members injection of {@link ProfileSetupNotificationsFragment}; the fragment component implements it. */
public interface ProfileSetupNotificationsFragment_GeneratedInjector {
    void injectProfileSetupNotificationsFragment(ProfileSetupNotificationsFragment fragment);
}
