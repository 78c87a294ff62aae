/*
 * A row contract: it exposes its front container and lets go of content.
 */
package app.listeners

import android.view.View

/** A list row with a container view in front of its background, that lets go of its content when recycled. */
interface ContainerHolder {
    fun getContainerView(): View

    fun recycle()
}
