/*
 * Keeps each participant's map objects in insertion-ordered maps. On each read it derives a
 * highlight wrapper per trail that shows or hides that trail.
 */
package markers

import android.os.RemoteException
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import javax.inject.Inject

/**
 * The participant markers on the live map and the trail drawn behind each, by participant id.
 * [selectedId] is the participant that is raised and highlighted.
 */
class MarkerManager @Inject constructor() {

    var selectedId: Long? = null

    val markers: MutableMap<Long, Marker> = LinkedHashMap()

    val trails: MutableMap<Long, Polyline> = LinkedHashMap()

    /** The highlight of each participant: its trail. */
    val overlays: Map<Long, Overlay>
        get() = trails.mapValues { (_, trail) -> Overlay(TrailHighlight(trail)) }

    class Overlay(val delegate: Highlight)

    interface Highlight {
        @Throws(RemoteException::class)
        fun setHighlighted(highlighted: Boolean)
    }

    /** A highlighted participant shows its trail; the others hide it. */
    class TrailHighlight(private val trail: Polyline) : Highlight {
        override fun setHighlighted(highlighted: Boolean) {
            trail.isVisible = highlighted
        }
    }
}
