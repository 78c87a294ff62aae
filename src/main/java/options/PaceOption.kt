package options

/** One choice of the edit-profile option menu, shown by its [label]. */
class PaceOption(val label: String)
