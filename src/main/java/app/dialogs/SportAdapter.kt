/*
 * Shows sport options as a row of checkable chips, one per option in items. A click reports that
 * option to onChange.
 */
package app.dialogs

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/** The sport options of the events filter as checkable chips; a click reports the option. */
class SportAdapter(
    private val onChange: (SportOption) -> Unit,
) : RecyclerView.Adapter<SportAdapter.ChipViewHolder>() {

    /**
     * This list is filled and changed from outside. The adapter must then be notified, for example
     * through a diff made with SportDiffCallback.
     */
    val items = ArrayList<SportOption>()

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val chip = Chip(parent.context).apply {
            isCheckable = true
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        val holder = ChipViewHolder(chip)
        // The listener is set once per holder. The position is looked up at click time, so a
        // reused holder reports the option it now shows.
        chip.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or not laid out yet, so there is no
            // option to report.
            if (position != RecyclerView.NO_POSITION) {
                // The option is passed as bound, with its old selected value. The new selection
                // comes back through the next items and bind.
                onChange(items[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val item = items[position]
        // RUNNING -> "Running"
        holder.chip.text = item.sport.name.lowercase().replace('_', ' ').replaceFirstChar { it.titlecase() }
        holder.chip.isChecked = item.selected
    }
}
