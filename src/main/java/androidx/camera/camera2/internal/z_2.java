package androidx.camera.camera2.internal;

import androidx.navigation.NavController;

/**
 * The app's navigate-by-action helper that the shrinker moved into this package: follows the
 * action with the given id from the current destination.
 */
public final class z_2 {
    private z_2() {
    }

    public static void b(int actionId, NavController navController) {
        navController.navigate(actionId);
    }
}
