package shortcut

import nu.veldezo.event_core.data.model.Shortcut

/** What a shortcut does when used. */
sealed class ShortcutAction {
    /** Opens the shortcut's link. */
    class Open(@JvmField val shortcut: Shortcut?) : ShortcutAction()
}
