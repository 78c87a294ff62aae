/*
 * Gates a view on feature flags: the extension checks every flag, and FeatureGate wraps it for
 * callers that pass the view in.
 */
package app.feature

import android.view.View
import androidx.core.view.isVisible
import nu.veldezo.event_core.global.Feature

/**
 * Runs [block] on this view when all [features] are switched on; with [hide] the view shows only
 * then.
 */
fun <T : View> T.applyForFeature(features: Array<Feature>, hide: Boolean, block: T.() -> Unit) {
    // An empty features array counts as all enabled, because all() is true for no elements.
    val enabled = features.all { it.isEnabled() }
    // Without hide, visibility is left as it was.
    if (hide) isVisible = enabled
    if (enabled) block()
}

/** [applyForFeature] for callers that hand the view in. */
object FeatureGate {
    @JvmStatic
    fun <T : View> bind(view: T, features: Array<Feature>, hide: Boolean, block: (T) -> Unit) =
        view.applyForFeature(features, hide) { block(this) }
}
