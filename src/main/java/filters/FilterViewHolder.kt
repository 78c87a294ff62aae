package filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A filter option row; a click passes its value (and no label) to [onClick]. */
class FilterViewHolder(view: View, @JvmField val onClick: (String, String?) -> Unit) : RecyclerView.ViewHolder(view)
