/*
 * Base application that builds the EventAppComponent and injects the subclass. The component comes
 * from componentManager, whose supplier gets this application as the context module. onCreate
 * injects before calling super, and the injected flag stops a second hiltInternalInject call from
 * injecting again.
 */
package nu.veldezo.eventapp;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.di2.EventAppComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of EventApplication: owns the singleton EventAppComponent and injects the application
 * before its own onCreate runs.
 */
public abstract class Hilt_EventApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards injection so it happens at most once per instance.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new EventAppComponent(new ApplicationContextModule(Hilt_EventApplication.this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injects before super.onCreate, so the subclass's fields are set by the time its own
        // onCreate body runs after calling super.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag is set before injecting, so a reentrant call skips.
        if (!injected) {
            injected = true;
            ((EventAppComponent) generatedComponent()).injectEventApplication((EventApplication) this);
        }
    }
}
