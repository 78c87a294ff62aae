package app.listeners

/** A tap on a ranking row, with the row's adapter position. */
typealias Dismissable = (position: Int) -> Unit
