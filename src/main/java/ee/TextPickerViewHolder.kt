/*
 * Builds a text filter row by hand. It inflates the text-input layout, looks up its views by id
 * into a SearchBarBinding and wraps that binding in a plain FilterViewHolder with text input.
 */
package ee

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBarBinding
import com.mylaps.eventapp.millenniumrunning.R

/** A filter picked from texts; here the text is typed in the text-input row. */
object TextPickerViewHolder {
    fun create(parent: RecyclerView, onValueChanged: (String, String) -> Unit): FilterViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; the cast needs the
        // layout's root to be a LinearLayout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_text_input, parent, false) as LinearLayout
        // The arguments are positional and must follow the order of SearchBarBinding's
        // constructor.
        val binding = SearchBarBinding(
            view, view.findViewById<ImageView>(R.id.clear_icon_image_view), view.findViewById<EditText>(R.id.editText),
            view.findViewById<ImageView>(R.id.iconImageView), view.findViewById<LinearLayout>(R.id.titleContainer),
            view.findViewById<TextView>(R.id.titleTextView), 1,
        )
        return FilterViewHolder(binding, onValueChanged)
    }
}
