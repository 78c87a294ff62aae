/*
 * Persists one login token as Moshi JSON in a single shared-preferences entry and reads it back on
 * demand; each call builds its own Moshi adapter.
 */
package nu.veldezo.sportid.data.model;

import com.squareup.moshi.Moshi;

import java.io.IOException;

import app.prefs.AppPreferences;

/**
 * The Sport-ID login token, stored as JSON under "token" in the default preferences; the event
 * API's calls carry it as "Authorization: Bearer accessToken".
 */
public final class AuthToken {
    public String accessToken;

    /** The stored token, or null when nobody is logged in. */
    public static AuthToken stored() {
        String json = AppPreferences.defaultPreferences.getString("token", null);
        try {
            // Parse failures that surface as IOException count the same as a missing key, so
            // callers only ever see a token or null.
            return json == null ? null : new Moshi.Builder().build().adapter(AuthToken.class).fromJson(json);
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps this token as the logged-in user's. */
    public void store() {
        // apply() updates the in-memory preferences at once and writes to disk later; a second
        // store replaces the first.
        AppPreferences.defaultPreferences.edit().putString("token", new Moshi.Builder().build().adapter(AuthToken.class).toJson(this)).apply();
    }
}
