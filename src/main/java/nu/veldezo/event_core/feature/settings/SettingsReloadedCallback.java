/*
 * Implements a Kotlin Function0 in Java: it keeps the SettingsFragment it was built with, and
 * invoke returns Unit.INSTANCE without reading that fragment.
 */
package nu.veldezo.event_core.feature.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the settings reload after a login from Settings has ended
 * (FragmentResultMenuRefreshCallbacks case 21). The screen follows the view model's state, so
 * nothing is left to do here.
 */
public final class SettingsReloadedCallback implements Function0<Unit> {
    /**
     * Public and final; invoke does not use it.
     */
    public final SettingsFragment fragment;

    public SettingsReloadedCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
