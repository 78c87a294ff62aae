/*
 * Hilt's FragmentComponentManager reaches this builder through the
 * FragmentComponentBuilderEntryPoint that ActivityC implements, passes it the fragment, and calls
 * build(). The resulting FragmentC serves two roles: through
 * DefaultViewModelFactories.FragmentEntryPoint it is the source of the fragment's view-model
 * factory, and it implements one _GeneratedInjector interface per fragment class so that the
 * component can be cast to each of them. The builder and every component it makes hold the same
 * EventAppComponent, so no binding is scoped to a single fragment.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import injectors.AboutBottomSheetFragment_GeneratedInjector;
import injectors.ProfileSetupGpsFragment_GeneratedInjector;
import injectors.ProfileSetupImageFragment_GeneratedInjector;
import injectors.ProfileSetupFragment_GeneratedInjector;
import injectors.ProfileSetupPrivacyFragment_GeneratedInjector;
import injectors.ProfileSetupShareProfileFragment_GeneratedInjector;
import injectors.ProfileSetupStartNumberFragment_GeneratedInjector;
import injectors.ProfileSetupLiveTrackingFragment_GeneratedInjector;
import injectors.ProfileSetupRoleFragment_GeneratedInjector;
import injectors.ProfileSetupNotificationsFragment_GeneratedInjector;

import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Builds the component of one fragment: its view-model factory, and the injectors that its
 * Hilt_ base class casts the component to.
 */
public final class FragmentBuilder implements FragmentComponentBuilder {
    public final EventAppComponent component;
    public Fragment fragment;

    public FragmentBuilder(EventAppComponent component) {
        this.component = component;
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Makes a new FragmentC on each build; because it holds only the shared graph, every
        // fragment's component reads the same bindings.
        return new FragmentC(component);
    }

    /**
     * The component can be cast to a fragment's injector only if that injector's interface is
     * listed here; otherwise the cast throws ClassCastException, and each listed interface needs
     * its method implemented below.
     */
    public static final class FragmentC implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ProfileSetupGpsFragment_GeneratedInjector, ProfileSetupImageFragment_GeneratedInjector,
            ProfileSetupFragment_GeneratedInjector, ProfileSetupPrivacyFragment_GeneratedInjector, ProfileSetupShareProfileFragment_GeneratedInjector,
            ProfileSetupStartNumberFragment_GeneratedInjector, ProfileSetupLiveTrackingFragment_GeneratedInjector,
            ProfileSetupRoleFragment_GeneratedInjector, AboutBottomSheetFragment_GeneratedInjector,
            ProfileSetupNotificationsFragment_GeneratedInjector {
        /**
         * The same graph that every ViewModelBuilder made by getHiltInternalFactoryFactory
         * receives.
         */
        public final EventAppComponent component;

        FragmentC(EventAppComponent component) {
            this.component = component;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new ViewModelBuilder on each call; HiltViewModelFactory sends only classes
            // in KEYS to it and hands all other classes to the fragment's default factory, which
            // the Hilt_ base passes in.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelBuilder.KEYS, new ViewModelBuilder(component));
        }

        // These fragments have no injected fields.
        @Override
        public void injectProfileSetupGpsFragment(ProfileSetupGpsFragment fragment) {
        }

        @Override
        public void injectProfileSetupImageFragment(ProfileSetupImageFragment fragment) {
        }

        @Override
        public void injectProfileSetupFragment(ProfileSetupFragment fragment) {
        }

        @Override
        public void injectProfileSetupPrivacyFragment(ProfileSetupPrivacyFragment fragment) {
        }

        @Override
        public void injectProfileSetupShareProfileFragment(ProfileSetupShareProfileFragment fragment) {
        }

        @Override
        public void injectProfileSetupStartNumberFragment(ProfileSetupStartNumberFragment fragment) {
        }

        @Override
        public void injectProfileSetupLiveTrackingFragment(ProfileSetupLiveTrackingFragment fragment) {
        }

        @Override
        public void injectProfileSetupRoleFragment(ProfileSetupRoleFragment fragment) {
        }

        @Override
        public void injectProfileSetupNotificationsFragment(ProfileSetupNotificationsFragment fragment) {
        }

        /**
         * The bottom sheet's injector has the same empty body as the profile-setup ones, so
         * calling it leaves the fragment unchanged.
         */
        @Override
        public void injectAboutBottomSheetFragment(AboutBottomSheetFragment fragment) {
        }
    }
}
