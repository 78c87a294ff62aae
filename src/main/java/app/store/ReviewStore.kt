/*
 * Wraps the private "review_store" preferences, which hold a build id (created once and then
 * cached in memory) and the review time in epoch millis.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/** The app's review state and build id, kept in SharedPreferences. The build id is cached after its first read. */
class ReviewStore(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Volatile so that when refresh, which is not synchronized, clears the cache, the synchronized
     * loadBuildId sees it.
     */
    @Volatile
    private var buildId: String? = null

    /** Loads the preferences file now, so later reads do not wait on the disk. */
    fun warmUp() {
        // getAll waits until the file has loaded, so this call blocks the calling thread for that
        // load.
        preferences.all
    }

    /** Drops the cached build id; the next loadBuildId() reads it from the preferences again. */
    fun refresh() {
        // Only the cache is dropped. The stored id stays, so the next loadBuildId returns the same
        // id.
        buildId = null
    }

    /** The stored build id; a new random id is stored on first use. */
    @Synchronized
    fun loadBuildId(): String {
        // Synchronized, so two first callers cannot each create and store a different id. Later
        // calls return the cached value without reading preferences.
        buildId?.let { return it }
        val id = preferences.getString(KEY_BUILD_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_BUILD_ID, it).apply() }
        buildId = id
        return id
    }

    /** When the user reviewed the app (epoch millis), or null if never. */
    fun getReviewedAt(): Long? =
        if (preferences.contains(KEY_REVIEWED_AT)) preferences.getLong(KEY_REVIEWED_AT, 0L) else null

    fun setReviewedAt(epochMillis: Long) {
        // apply writes in the background, but getReviewedAt sees the new value at once.
        preferences.edit().putLong(KEY_REVIEWED_AT, epochMillis).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "review_store"
        const val KEY_BUILD_ID = "build_id"
        const val KEY_REVIEWED_AT = "reviewed_at"
    }
}
