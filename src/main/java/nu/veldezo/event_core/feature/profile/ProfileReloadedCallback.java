/*
 * A callback taking no arguments that holds the profile screen it was made for; running it only
 * returns Unit.
 */
package nu.veldezo.event_core.feature.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the profile reload after a login has ended (MenuRefreshResultCallbacks case 12). The
 * screen follows the view model's state, so nothing is left to do here.
 */
public final class ProfileReloadedCallback implements Function0<Unit> {
    public final ProfileFragment fragment;

    public ProfileReloadedCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // Returns the Unit singleton, as Function0<Unit> requires.
        return Unit.INSTANCE;
    }
}
