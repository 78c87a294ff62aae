/*
 * Hilt's runtime takes the builder from BaseEventAppComponent, keeps the Retained component it
 * builds, and asks that component for an ActivityBuilder for each activity; the resulting
 * ActivityC supplies the view-model factory and the fragment builder. Every level holds the same
 * EventAppComponent reference and creates its children from it, so every binding reachable from
 * this chain comes from the singleton graph. Nothing here carries per-activity state into the
 * components, so two activities get components that behave the same.
 */
package app.di2;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Builds the activity-retained component, which outlives configuration changes and builds the
 * component of each activity instance.
 */
public final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    /**
     * The singleton graph, passed down unchanged to every builder and component made from here.
     */
    public final EventAppComponent component;
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedBuilder(EventAppComponent component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = holder;
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Makes a new Retained, with a fresh lifecycle, on every call; nothing in this class
        // caches it.
        return new Retained(component);
    }

    public static final class Retained implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        public final EventAppComponent component;
        /**
         * Created together with this component and returned by getActivityRetainedLifecycle, so
         * listeners added to it belong to this one retained component.
         */
        public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        Retained(EventAppComponent component) {
            this.component = component;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on every call; all of them share this Retained's
            // EventAppComponent.
            return new ActivityBuilder(component);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    public static final class ActivityBuilder implements ActivityComponentBuilder {
        public final EventAppComponent component;
        public Activity activity;

        ActivityBuilder(EventAppComponent component) {
            this.component = component;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Each activity gets a new ActivityC, which holds only the shared singleton graph and
            // no reference to the activity.
            return new ActivityC(component);
        }
    }

    /** The component of one activity: its view-model factory and its fragments' builder. */
    public static final class ActivityC implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        public final EventAppComponent component;

        ActivityC(EventAppComponent component) {
            this.component = component;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new ViewModelBuilder on each call; KEYS tells Hilt's factory which classes
            // it should build, and the builder makes the ViewModelC whose map supplies them.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelBuilder.KEYS, new ViewModelBuilder(component));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragments get no builder tied to this activity: the singleton component's
            // FragmentBuilder is returned, so fragment components read the same graph.
            return component.fragmentComponentBuilder();
        }
    }
}
