/*
 * Binds a text filter row and reports each text change together with the filter key. The key is
 * null during bind, so text set by bind itself is not reported as a user change.
 */
package ee

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.binding.SearchBarBinding
import de.FilterItem

/** A filter typed as text; each change reports the text (the clear icon empties it). */
open class FilterViewHolder(
    val binding: SearchBarBinding,
    private val onValueChanged: (String, String) -> Unit,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
) : FilterItemViewHolder(binding.root) {
    private var key: String? = null

    init {
        binding.field.inputType = inputType
        binding.field.doAfterTextChanged { text -> key?.let { onValueChanged(it, text.toString()) } }
        binding.iconImage.setOnClickListener { binding.field.setText("") }
    }

    override fun bind(item: FilterItem) {
        // Cleared first because setText below fires the text watcher, and with a null key the
        // watcher reports nothing.
        key = null
        binding.labelText.text = item.filter.key
        // Text is set only when it differs, so rebinding with the same value leaves the field as
        // it is.
        if (binding.field.text.toString() != item.value.orEmpty()) binding.field.setText(item.value.orEmpty())
        binding.iconImage.visibility = if (item.value.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set last, so changes from here on are reported under this row's filter.
        key = item.filter.key
    }
}
