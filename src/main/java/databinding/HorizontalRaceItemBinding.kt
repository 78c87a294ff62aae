/*
 * A hand-built view binding that holds the row's root layout, name text and spacer, and returns
 * that root as the binding's root.
 */
package databinding

import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The binding of horizontal_race_item.xml, in the form the race-chip adapter builds it. */
class HorizontalRaceItemBinding(
    private val rootView: LinearLayout,
    @JvmField val name: TextView,
    @JvmField val space: Space,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
