/*
 * Shows a range slider's current values as a pace range: each value is divided by the current
 * unit's pace factor and rounded. The results are joined with " - ", followed by the unit label,
 * and written into the holder's range label.
 */
package app.pace;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.SliderValueListener;
import app.prefs.AppPreferences;

public final class PaceSliderListener implements SliderValueListener {
    public final DistanceViewHolder holder;
    public final RangeSlider slider;

    public PaceSliderListener(DistanceViewHolder holder, RangeSlider slider) {
        this.holder = holder;
        this.slider = slider;
    }

    @Override
    public final void onValueChange(Object source, float value) {
        // Values come from the slider passed in as source; the stored slider only supplies a
        // Context for the unit string.
        RangeSlider rangeSlider = (RangeSlider) source;
        DistanceViewHolder owner = this.holder;
        View sliderItem = this.slider;
        List<Float> values = rangeSlider.getValues();
        Iterable<Float> iterable = values;
        ArrayList paces = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Float pace : iterable) {
            // With a pace factor of 60, a value of 330 gives 5.5, which rounds to 6.
            paces.add(Integer.valueOf(kotlin.math.MathKt.roundToInt(pace.floatValue() / AppPreferences.getUnit().getPaceFactor())));
        }
        // A limit of -1 means no truncation, so values 5 and 7 become "5 - 7".
        String range = kotlin.collections.CollectionsKt.joinToString(paces, " - ", "", "", -1, "...", null);
        TextView label = (TextView) owner.binding.rangeLabel;
        String text = String.format("%s %s",
                Arrays.copyOf(new Object[]{range, sliderItem.getContext().getString(AppPreferences.getUnit().getUnitResId())}, 2));
        label.setText(text);
    }
}
