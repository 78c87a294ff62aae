/*
 * A non-inline wrapper that lets Java call the inline isVisible extension; visibility is reapplied
 * on every call.
 */
package features

import android.view.View
import nu.veldezo.event_core.global.Feature

/** Java-style entry to [isVisible]: shows [view] only while [features] are on, then runs [block]. */
object FeatureGates {
    fun applyForFeature(view: View, features: Array<Feature>, all: Boolean, block: () -> Unit) =
        view.isVisible(features, all) { block() }
}
