package app.di2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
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
        return new FragmentC(component);
    }

    public static final class FragmentC implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {
        public final EventAppComponent component;

        FragmentC(EventAppComponent component) {
            this.component = component;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelBuilder.KEYS, new ViewModelBuilder(component));
        }
    }
}
