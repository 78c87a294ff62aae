/*
 * Bundles the views of three timeline header rows: a button, a countdown and a statistics block.
 * Callers build each binding from views they have already looked up. The views carry @JvmField, so
 * Java code reads them as plain public fields, the same way as the Java bindings. Each root stays
 * private behind getRoot, which is typed to its layout class.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import nu.veldezo.event_core.components.EventButton

/** R.layout.item_header_button: a timeline header button with the spaces above and below it. */
class ButtonHeaderBinding(
    private val rootView: LinearLayout,
    @JvmField val button: EventButton,
    @JvmField val spaceBottom: Space,
    @JvmField val spaceTop: Space,
) : ViewBinding {
    /**
     * Kotlin lets getRoot narrow the interface's View to LinearLayout, so callers that need the
     * layout type avoid a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}

/** R.layout.item_header_counter: the countdown to the event. */
class CounterHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val days: TextView,
    @JvmField val daysSubtitle: TextView,
    @JvmField val eventDate: TextView,
    @JvmField val hours: TextView,
    @JvmField val hoursSubtitle: TextView,
    @JvmField val minutes: TextView,
    @JvmField val minutesSubtitle: TextView,
    @JvmField val seconds: TextView,
    @JvmField val space1: Space,
    @JvmField val title: TextView,
) : ViewBinding {
    /**
     * The countdown has value and subtitle pairs for days, hours and minutes. Seconds has no
     * subtitle view.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** R.layout.item_header_statistics: a title over the statistics that a Flow lays out. */
class StatisticsHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val title: TextView,
    @JvmField val valueContainer: ConstraintLayout,
    @JvmField val valueFlow: Flow,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
