/*
 * Adapts four abstract methods to the two entry-point methods Hilt calls: retainedComponentBuilder
 * forwards to activityRetainedComponentBuilder, and getDisableFragmentGetContextFix forwards to
 * emptyBooleanSet. Both are final, so an implementation supplies only the abstract methods.
 */
package app.di2;

import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import nu.veldezo.eventapp.EventApplication;

/**
 * The application's singleton component as Hilt's runtime looks it up: the entry points its
 * managers cast the component to lead to EventAppComponent's members.
 */
public abstract class BaseEventAppComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public abstract void injectEventApplication(EventApplication eventApplication);

    /**
     * The set's contents decide disableGetContextFix in the Hilt_ fragments; while that flag is
     * false, their getContext returns null once the fragment's own context is gone.
     */
    public abstract Set<Boolean> emptyBooleanSet();

    public abstract ActivityRetainedBuilder activityRetainedComponentBuilder();

    /**
     * ActivityC returns this same builder, so all fragments are built from the singleton graph.
     */
    public abstract FragmentBuilder fragmentComponentBuilder();

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return activityRetainedComponentBuilder();
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return emptyBooleanSet();
    }
}
