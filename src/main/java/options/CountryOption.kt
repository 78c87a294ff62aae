package options

/** One country of the country option menu, by its [label] (the ISO code). */
class CountryOption(val label: String)
