/*
 * Keeps the views of a filter row whose slider is a single-value Slider. It has the same fields as
 * FilterRangeSliderBinding and differs only in the slider's type. The two rows are therefore set
 * up alike, except that this one reads one value instead of a range. The caller looks the views
 * up, and the binding just keeps them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of a filter row with a slider: its title, value and info button. */
public final class FilterSliderBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final ImageView infoButton;
    public final com.google.android.material.slider.Slider slider;
    public final LinearLayout titleContainer;
    public final TextView titleText;
    public final TextView valueText;

    public FilterSliderBinding(LinearLayout rootView, ImageView infoButton, com.google.android.material.slider.Slider slider, LinearLayout titleContainer,
            TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.infoButton = infoButton;
        this.slider = slider;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
