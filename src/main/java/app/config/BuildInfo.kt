/*
 * Exposes the running build's version, and receives the app's start, stop and reset calls.
 */
package app.config

/** The running build's version and the lifecycle hooks the app calls on it. */
interface BuildInfo {
    val versionName: String

    val versionCode: Int

    val buildId: String

    val isDebuggable: Boolean

    fun onStart()

    fun onStop()

    fun onReset()
}
