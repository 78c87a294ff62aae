package editing

import android.content.SharedPreferences

/** Small helpers on a SharedPreferences editor. */
object EditorExtensions {

    /** Puts [value] under [key] in [editor]; the caller applies the editor. */
    @JvmStatic
    fun set(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
