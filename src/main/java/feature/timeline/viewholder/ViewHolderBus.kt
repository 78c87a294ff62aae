/*
 * Stores the click callback as a public Java field; no listener is attached to the view here.
 */
package feature.timeline.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A timeline card whose click goes to [clickCallback]. */
class ViewHolderBus(view: View, @JvmField val clickCallback: ClickCallback) : RecyclerView.ViewHolder(view) {

    fun interface ClickCallback {
        fun onClicked()
    }
}
