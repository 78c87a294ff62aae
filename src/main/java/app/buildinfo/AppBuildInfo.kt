/*
 * Provides BuildInfo with constant version values and a build id loaded from the store, and calls
 * the store while it is being constructed.
 */
package app.buildinfo

import app.config.BuildInfo
import app.store.ReviewStore

class AppBuildInfo(
    store: ReviewStore,
) : BuildInfo {
    /**
     * Initializers run top to bottom, so warmUp runs before refresh, and refresh before both
     * loadBuildId calls.
     */
    init {
        store.warmUp()
    }

    override val versionName: String = "3.6"

    override val versionCode: Int = kotlin.run {
        store.refresh()
        43819
    }


    override val buildId: String = store.loadBuildId()


    override val isDebuggable: Boolean = kotlin.run {
        store.loadBuildId()
        true
    }

    override fun onStart() {}

    override fun onStop() {}

    override fun onReset() {}
}
