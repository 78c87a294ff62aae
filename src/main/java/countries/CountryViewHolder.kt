package countries

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A country row; a click passes its country to [onClick]. */
class CountryViewHolder(view: View, @JvmField val onClick: (String?) -> Unit) : RecyclerView.ViewHolder(view)
