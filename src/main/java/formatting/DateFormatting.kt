package formatting

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device's locale, in the given style. */
fun LocalDate.format(style: FormatStyle): String = DateTimeFormatter.ofLocalizedDate(style).format(this)
