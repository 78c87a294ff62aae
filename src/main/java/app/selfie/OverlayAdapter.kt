/*
 * Lists overlay names, drawing the selected row fully opaque and the others faded, with spacer
 * views padding the first and last rows. Every created holder receives a SelectionChangedAction
 * bound to this adapter, which updates selectedPosition and rebinds the two affected rows.
 */
package app.selfie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemOverlayNameBinding
import nu.veldezo.event_core.data.model.SelfieOverlay

internal class OverlayAdapter(
    val onItemSelected: (Int) -> Unit,
) : RecyclerView.Adapter<OverlayNameViewHolder>() {

    var selectedPosition = 0 // by default, select the first item
    val overlays = mutableListOf<SelfieOverlay>()

    override fun getItemCount(): Int = overlays.size

    override fun onBindViewHolder(holder: OverlayNameViewHolder, position: Int) {
        // Set item values
        val overlay = overlays[position]
        val isItemSelected = position == selectedPosition
        val isLastItem = position == overlays.lastIndex
        with(holder.binding) {
            name.text = overlay.name
            // Example: with selectedPosition 2, row 2 gets alpha 1.0 and every other row gets 0.4.
            name.alpha = if (isItemSelected) 1.0f else 0.4f
            spaceFirst.visibility =
                if (holder.bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            // spaceEnd separates rows that are not last, and spaceLast replaces it on the last
            // row, so a one-item list shows spaceFirst and spaceLast together.
            spaceEnd.visibility = if (!isLastItem) View.VISIBLE else View.GONE
            spaceLast.visibility = if (isLastItem) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): OverlayNameViewHolder {
        val selectionChangedAction = SelectionChangedAction(this)
        return OverlayNameViewHolder(
            ItemOverlayNameBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            selectionChangedAction
        )
    }
}
