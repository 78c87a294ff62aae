/*
 * Holds a date header row binding and passes its optional position-based click handler to
 * bindClick.
 */
package app.race

import androidx.recyclerview.widget.RecyclerView
import app.binding.StatBinding
import app.ui.bindClick

class DateViewHolder constructor(
    val binding: StatBinding,
    clickHandler: ((Int) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        bindClick(clickHandler = clickHandler)
    }
}
