/*
 * Shows a Material date picker through the adapter's fragment manager, without a tag.
 */
package app.dialogs

import com.google.android.material.datepicker.MaterialDatePicker

class ShowDatePicker(private val adapter: EventFilterAdapter) : (MaterialDatePicker<*>) -> Unit {
    override fun invoke(picker: MaterialDatePicker<*>) {
        picker.show(adapter.fragmentManager, null)
    }
}
