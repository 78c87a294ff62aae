package app.util

import android.text.TextWatcher
import android.widget.EditText

object TextWatcherUtils {
    @JvmStatic
    fun addTextWatcher(editText: EditText, watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }
}
