package ee

import android.text.InputType
import app.binding.SearchBarBinding

/** A filter set to a date, typed as yyyy-mm-dd. */
class DatePickerViewHolder(binding: SearchBarBinding, onValueChanged: (String, String) -> Unit) :
    FilterViewHolder(binding, onValueChanged, InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
