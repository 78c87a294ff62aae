/*
 * Opens the platform date picker set to a given date.
 */
package datepicker

import android.app.DatePickerDialog
import android.content.Context
import java.time.LocalDate

/** Shows the platform date picker. */
object DatePickerHelper {

    /** Opens a date picker at [date] that reports the picked date to [listener]; [themeRes] 0 is the default theme. */
    @JvmStatic
    fun show(context: Context, listener: DatePickerDialog.OnDateSetListener, date: LocalDate, themeRes: Int) {
        // DatePickerDialog counts months from 0, so monthValue is lowered by one: March (3) is
        // passed as 2.
        DatePickerDialog(context, themeRes, listener, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }
}
