/*
 * Shows a single-choice dialog built in onCreateDialog from constructor arguments that are kept
 * only in fields. An instance rebuilt through the no-argument constructor therefore has an empty
 * list and dismisses itself in onStart.
 */
package nu.veldezo.event_core.feature.settings.appearance

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.listeners.AlertDialogBuilder

/**
 * A single-choice list of [list], shown by [item]'s label, with [selectedItem] checked; picking
 * one hands its index to [onSelected] and closes the dialog.
 */
class PickerDialog<T>(
    private val list: List<T>,
    private val title: String,
    private val selectedItem: Int,
    private val item: (T) -> CharSequence,
    private val onSelected: (Int) -> Unit,
) : DialogFragment() {

    /** Made again by the system after a configuration change (a new appearance): nothing to pick, so it closes. */
    constructor() : this(emptyList(), "", -1, { "" }, {})

    override fun onStart() {
        super.onStart()
        // An empty list, whether from the no-argument constructor or from a caller, closes the
        // dialog; dismissAllowingStateLoss does not throw if the state is already saved.
        if (list.isEmpty()) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialogBuilder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(list.map(item).toTypedArray(), selectedItem) { dialog, which ->
                onSelected(which)
                // which is the index into list, so picking the third entry passes 2; onSelected
                // runs before the dialog closes.
                dialog.dismiss()
            }
            .create()
}
