/*
 * Shows races as a horizontal list, one text row per RaceListItem, and passes the Race of a tapped
 * row to onRaceClick. onCreateViewHolder inflates the row layout and looks up its name and space
 * views by hand. onBindViewHolder then fills those views from the item at that position. The
 * companion DiffUtil callback lets a newly submitted list rebind only the rows that changed.
 */
package app.participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.mylaps.eventapp.millenniumrunning.R
import databinding.HorizontalRaceItemBinding
import models.RaceListItem
import nu.veldezo.event_core.data.model.Race
import app.theme.ThemeColors
import com.google.android.material.color.MaterialColors

class HorizontalRaceAdapter(
    private val onRaceClick: (Race) -> Unit,
) : ListAdapter<RaceListItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is HorizontalRaceViewHolder) {
            // The last row is found from currentList, so it is whatever item ends the submitted
            // list; that row hides its trailing space so no gap follows it.
            val isLastItem = position == currentList.lastIndex
            val race = item.race

            with(holder.binding) {
                // A race id of -1 marks the entry that stands for all participants, so that row
                // shows a fixed string resource instead of a race name.
                if (race.id == -1L) {
                    name.text = root.resources.getText(R.string.ranking_all_participants_item)
                } else {
                    name.text = race.name
                }

                // Selected rows use the theme's selected colour. Other rows resolve
                // subtitleTextColor from the theme that root's context carries.
                name.setTextColor(
                    if (item.selected) {
                        ThemeColors.selectedColor()
                    } else {
                        MaterialColors.getColor(root, R.attr.subtitleTextColor)
                    },
                )

                space.visibility = if (isLastItem) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_race_item, parent, false)

        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.name
        // missingId always holds the id of the lookup in progress: R.id.name until name is found,
        // then R.id.space. The exception below therefore names the view that was absent.
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
        if (name != null) {
            missingId = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, R.id.space)
            if (space != null) {
                // The click lambda turns the tapped adapter position back into the Race of the
                // item currently at that position.
                return HorizontalRaceViewHolder(
                    HorizontalRaceItemBinding(view as LinearLayout, name, space),
                ) { position -> onRaceClick(getItem(position).race) }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<RaceListItem>() {
            // Rows are matched by race id, so a race whose item changes keeps its row. It is
            // rebound only when areContentsTheSame, which uses equals, reports a difference.
            override fun areItemsTheSame(oldItem: RaceListItem, newItem: RaceListItem): Boolean = oldItem.race.id == newItem.race.id

            override fun areContentsTheSame(oldItem: RaceListItem, newItem: RaceListItem): Boolean = oldItem == newItem
        }
    }
}
