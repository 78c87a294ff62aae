/*
 * Gates a view's visibility by feature flags.
 */
package features

import android.view.View
import nu.veldezo.event_core.global.Feature

/**
 * Shows this view only while the event has [features] switched on (every one of them when [all],
 * at least one otherwise) and then runs [block] on it; otherwise the view is gone and [block] does
 * not run.
 */
inline fun <V : View> V.isVisible(features: Array<Feature>, all: Boolean, block: V.() -> Unit) {
    // An empty features array gives true when all is set and false otherwise, so the view is shown
    // or hidden accordingly.
    val enabled = if (all) features.all { it.isEnabled() } else features.any { it.isEnabled() }
    visibility = if (enabled) View.VISIBLE else View.GONE
    if (enabled) block()
}
