/*
 * A country row holding a click callback that takes any value; its view type is 0.
 */
package country

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A country row; a click calls [onCountryClick]. */
class CountryViewHolder(view: View, @JvmField val onCountryClick: (Any?) -> Unit) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
