/*
 * A static helper that wraps the component's SwitchingProvider for an id in DoubleCheck.provider.
 * The first get builds the instance, and every later get, from any thread, returns that same
 * object.
 */
package providers;

import app.di2.EventAppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Makes the singleton provider for one id of EventAppComponent: its SwitchingProvider, built
 * once and then cached.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(EventAppComponent component, int id) {
        return DoubleCheck.provider(new EventAppComponent.SwitchingProvider<T>(component, id));
    }
}
