/*
 * Shows a list of filter items in a RecyclerView, with one row layout and view holder for each
 * filter type. getItemViewType turns an item's filter type into its ordinal, and
 * onCreateViewHolder maps that ordinal back to a layout. It then checks that the layout's required
 * child views exist, wraps them in a binding and builds the holder. Most holders report edits
 * through onValueChanged. Button rows report clicks to buttonClickListener instead, which reads
 * the clicked item's value from currentList and passes it to filterChangedListener. DiffUtil
 * matches rows by filter key and rebinds a row when the old and new items are not equal.
 */
package de

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.mylaps.eventapp.millenniumrunning.R
import ee.ButtonViewHolder
import ee.DatePickerViewHolder
import ee.FilterViewHolder
import ee.FilterItemViewHolder
import ee.RangeSliderViewHolder
import ee.SliderViewHolder
import ee.TextPickerViewHolder
import ee.ToggleViewHolder
import nu.veldezo.event_core.components.FilterButton
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.data.model.FilterType
import app.binding.FilterBinding
import app.binding.SearchBarBinding
import app.binding.FilterRangeSliderBinding
import app.binding.FilterSliderBinding
import app.binding.SwitchItemsBinding

class FilterAdapter(
    val onValueChanged: (String, String) -> Unit,
) : ListAdapter<FilterItem, RecyclerView.ViewHolder>(itemCallback) {
    /**
     * Fixed at construction to DefaultFilterCallbacks; FilterSelectionHandler calls it with a
     * filter key, that filter's current value (or null) and the screen type.
     */
    val filterChangedListener: (String, String?, FilterScreenType) -> Unit = DefaultFilterCallbacks
    /**
     * Built with this adapter so that, at click time, it reads whatever list is current rather
     * than a copy taken at construction; every ButtonViewHolder receives this same instance.
     */
    val buttonClickListener = FilterSelectionHandler(this)

    /**
     * The enum ordinal is the view type, and onCreateViewHolder compares against the same
     * ordinals, so the two stay consistent however FilterType is ordered; e.g. a SLIDER item
     * yields SLIDER.ordinal and gets the slider branch.
     */
    override fun getItemViewType(position: Int) = getItem(position).filter.type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built below must be a FilterItemViewHolder, or this cast throws
        // ClassCastException.
        val item = getItem(position)
        (holder as FilterItemViewHolder).bind(item)
    }

    // Each layout is inflated and its child views looked up in order; the first missing one fails the binding.
    fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        // Text input rows use the text input layout with a SearchBarBinding and a
        // FilterViewHolder.
        if (viewType == FilterType.TEXT_INPUT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_text_input, parent, false)
            // missingId is reassigned just before each lookup, so when a lookup returns null and
            // control falls through to the throw, it names the first absent view; e.g. if the
            // clear icon and edit text are found but iconImageView is not, the message names
            // iconImageView.
            var missingId = R.id.clear_icon_image_view
            val clearIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.clear_icon_image_view)
            if (clearIcon != null) {
                missingId = R.id.editText
                val editText = ViewBindings.findChildViewById<EditText>(view, R.id.editText)
                if (editText != null) {
                    missingId = R.id.iconImageView
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView)
                    if (icon != null) {
                        missingId = R.id.info_button
                        // The info button only has to be present here; SearchBarBinding is built
                        // without it.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.info_button) as ImageView?) != null) {
                            missingId = R.id.titleContainer
                            val titleContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
                            if (titleContainer != null) {
                                missingId = R.id.titleTextView
                                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                                if (titleText != null) {
                                    // The root view is cast to LinearLayout, so a layout with
                                    // another root type throws ClassCastException; the trailing
                                    // argument is 1 here and 0 in the date picker branch.
                                    val binding = SearchBarBinding(
                                        view as LinearLayout, clearIcon, editText, icon, titleContainer, titleText, 1
                                    )
                                    return FilterViewHolder(binding, onValueChanged)
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric ID into its resource name for the message; this
            // line is reached only when one of the nested lookups above returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == FilterType.TEXT_PICKER.ordinal) {
            // Text picker rows are built by the holder's own factory, which does the inflation
            // itself.
            return TextPickerViewHolder.create(parent, onValueChanged)
        } else if (viewType == FilterType.DATE_PICKER.ordinal) {
            // Date picker rows repeat the text input checks on their own layout, in the same order
            // and with the same IDs.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_date_picker, parent, false)
            var missingId = R.id.clear_icon_image_view
            val clearIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.clear_icon_image_view)
            if (clearIcon != null) {
                missingId = R.id.editText
                val editText = ViewBindings.findChildViewById<EditText>(view, R.id.editText)
                if (editText != null) {
                    missingId = R.id.iconImageView
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iconImageView)
                    if (icon != null) {
                        missingId = R.id.info_button
                        if ((ViewBindings.findChildViewById<View>(view, R.id.info_button) as ImageView?) != null) {
                            missingId = R.id.titleContainer
                            val titleContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
                            if (titleContainer != null) {
                                missingId = R.id.titleTextView
                                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                                if (titleText != null) {
                                    val binding = SearchBarBinding(
                                        view as LinearLayout, clearIcon, editText, icon, titleContainer, titleText, 0
                                    )
                                    // Unlike the text input branch, the same binding type is
                                    // wrapped in a DatePickerViewHolder.
                                    return DatePickerViewHolder(binding, onValueChanged)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == FilterType.BUTTON.ordinal) {
            // Button rows need fewer views and, unlike the text branches, keep the info button in
            // their binding.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_button, parent, false)
            var missingId = R.id.button
            val button = ViewBindings.findChildViewById<FilterButton>(view, R.id.button)
            if (button != null) {
                missingId = R.id.info_button
                val infoButton = ViewBindings.findChildViewById<ImageView>(view, R.id.info_button)
                if (infoButton != null) {
                    missingId = R.id.titleContainer
                    val titleContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
                    if (titleContainer != null) {
                        missingId = R.id.titleTextView
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                        if (titleText != null) {
                            val binding = FilterBinding(
                                view as LinearLayout, button, infoButton, titleContainer, titleText
                            )
                            // This is the only branch that passes buttonClickListener; clicks go
                            // through FilterSelectionHandler rather than onValueChanged.
                            return ButtonViewHolder(binding, buttonClickListener)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == FilterType.SLIDER.ordinal) {
            // Slider and range slider rows check the same five IDs in the same order and differ
            // only in the slider class looked up and the binding and holder built.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_slider, parent, false)
            var missingId = R.id.info_button
            val infoButton = ViewBindings.findChildViewById<ImageView>(view, R.id.info_button)
            if (infoButton != null) {
                missingId = R.id.slider
                val slider = ViewBindings.findChildViewById<Slider>(view, R.id.slider)
                if (slider != null) {
                    missingId = R.id.titleContainer
                    val titleContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
                    if (titleContainer != null) {
                        missingId = R.id.titleTextView
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                        if (titleText != null) {
                            missingId = R.id.valueTextView
                            val valueText = ViewBindings.findChildViewById<TextView>(view, R.id.valueTextView)
                            if (valueText != null) {
                                val binding = FilterSliderBinding(
                                    view as LinearLayout, infoButton, slider, titleContainer, titleText, valueText
                                )
                                // Slider edits are reported through onValueChanged, like the text
                                // input and picker rows.
                                return SliderViewHolder(binding, onValueChanged)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == FilterType.RANGE_SLIDER.ordinal) {
            // Here R.id.slider must be a RangeSlider rather than a single-value Slider.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_range_slider, parent, false)
            var missingId = R.id.info_button
            val infoButton = ViewBindings.findChildViewById<ImageView>(view, R.id.info_button)
            if (infoButton != null) {
                missingId = R.id.slider
                val slider = ViewBindings.findChildViewById<RangeSlider>(view, R.id.slider)
                if (slider != null) {
                    missingId = R.id.titleContainer
                    val titleContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.titleContainer)
                    if (titleContainer != null) {
                        missingId = R.id.titleTextView
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                        if (titleText != null) {
                            missingId = R.id.valueTextView
                            val valueText = ViewBindings.findChildViewById<TextView>(view, R.id.valueTextView)
                            if (valueText != null) {
                                val binding = FilterRangeSliderBinding(
                                    view as LinearLayout, infoButton, slider, titleContainer, titleText, valueText
                                )
                                return RangeSliderViewHolder(binding, onValueChanged)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == FilterType.TOGGLE.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_toggle, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The toggle layout's root must itself be a SwitchItem; it is passed as both of the
            // binding's view arguments.
            val item = view as SwitchItem
            return ToggleViewHolder(SwitchItemsBinding(item, item, 1), onValueChanged)
        }

        // Any view type that matches none of the branches above falls back to a text picker row.
        return TextPickerViewHolder.create(parent, onValueChanged)
    }

    /**
     * This narrows the parent to RecyclerView for the overload above; a parent that is any other
     * ViewGroup throws ClassCastException at this cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateViewHolder(parent as RecyclerView, viewType)

    /**
     * Key equality decides whether an old and a new item are the same row. Full equality then
     * decides whether that row must be rebound. For example, same key with a changed value keeps
     * the row and rebinds it, while a new key means one row is removed and another inserted.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) =
            oldItem.filter.key == newItem.filter.key
        override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
    }

    companion object {
        /**
         * One shared callback instance serves every FilterAdapter, since it holds no state of its
         * own.
         */
        val itemCallback = ItemDiffCallback()
    }
}
