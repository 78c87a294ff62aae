package util

import android.content.Context
import android.widget.TextView
import extensions.onTextChanged
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** Calls [block] with the new text of [view] after every change. */
fun afterTextChanged(view: TextView, block: (String) -> Unit) = view.onTextChanged(block)

/** The name of the country with ISO code [code], in the language of [context]. */
fun countryName(context: Context, code: String): String =
    Locale("", code).getDisplayCountry(context.resources.configuration.locales[0])

/** [date] as a medium date in the default locale. */
fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
