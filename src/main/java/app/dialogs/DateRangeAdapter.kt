/*
 * Shows a list of date ranges as rows labelled with the start and end month names, marking the row
 * equal to selectedRange with a tinted check icon. Each holder gets a DateRangeClickListener that
 * reads ranges and selectedRange at click time and passes the toggled choice to onRangeSelected.
 * Neither class writes selectedRange, so the owner must assign it and the ranges list and then
 * notify the adapter to refresh the rows.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.binding.ListItemBinding
import app.pace.DateRangeViewHolder
import com.google.android.material.color.MaterialColors

import com.mylaps.eventapp.millenniumrunning.R

import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Locale

import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

class DateRangeAdapter(
    val onRangeSelected: (DateRange?) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedRange: DateRange? = null
    val ranges = ArrayList<DateRange>()

    override fun getItemCount(): Int {
        return ranges.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cannot fail for holders from onCreateViewHolder, which only returns DateRangeViewHolder.
        holder as DateRangeViewHolder

        val range = ranges[position]
        // Compared with ==, so DateRange's equals decides which row shows as selected.
        val selected = range == selectedRange

        holder.binding.apply {
            // The binding's views are typed Object; this row holds an ImageView and a TextView.
            val textView = textView as TextView
            val imageView = imageView as ImageView
            // A range starting in March gives "March" in the default locale; a null start gives
            // "", so the label then begins with a space.
            val startMonth =
                range.start?.month?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: ""
            val endMonth =
                range.end?.month?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: ""
            val toText = holder.itemView.context.getString(R.string.date_range_till)
            textView.text = "$startMonth $toText $endMonth"

            // Highlight the selected range
            if (selected) {
                // Both branches set the icon and both tints because rows are reused, so a row
                // shown earlier as selected would otherwise keep its check.
                imageView.setImageResource(R.drawable.check_line_24)
                imageView.imageTintList =
                    ColorStateList.valueOf(MaterialColors.getColor(imageView, R.attr.colorPrimary))
                imageView.backgroundTintList =
                    ColorStateList.valueOf(MaterialColors.getColor(imageView, R.attr.colorPrimary))
            } else {
                imageView.setImageDrawable(null)
                imageView.imageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
                imageView.backgroundTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.color_on_background_12)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Gets the adapter itself, so clicks see the current list and selection, not the ones
        // present when the holder was created.
        val clickListener = DateRangeClickListener(this)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_range, parent, false)

        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.checkbox
        val checkbox = ViewBindings.findChildViewById<ImageView>(view, R.id.checkbox)
        if (checkbox != null) {
            // Updated before the second lookup so the exception names rangeText if only that view
            // is absent.
            missingId = R.id.rangeText
            val rangeText = ViewBindings.findChildViewById<TextView>(view, R.id.rangeText)
            if (rangeText != null) {
                // The layout root must be a LinearLayout or this cast throws.
                val binding = ListItemBinding(view as LinearLayout, checkbox, rangeText)
                return DateRangeViewHolder(binding, clickListener)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
