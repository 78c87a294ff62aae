package app.listeners

/** Something that shows a dialog whose button only closes it. */
interface DialogOwner
