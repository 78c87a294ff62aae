package app.participants

/** A tap on the participant row at an adapter position. */
typealias ParticipantClickHandler = (position: Int) -> Unit
