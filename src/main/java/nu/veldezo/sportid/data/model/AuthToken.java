package nu.veldezo.sportid.data.model;

/**
 * The Sport-ID login token, stored as JSON under "token" in the default preferences. The callers
 * only test whether one is stored, so no fields are read yet.
 */
public final class AuthToken {
}
