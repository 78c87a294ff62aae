/*
 * Callers implement only the two-argument method. The default three-argument override drops
 * fromUser and forwards the slider as an Object.
 */
package listeners;

import com.google.android.material.slider.RangeSlider;

/** A RangeSlider change listener that only needs the slider and the value. */
public interface SliderValueListener extends RangeSlider.OnChangeListener {
    void onValueChange(Object source, float value);

    @Override
    default void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        onValueChange(slider, value);
    }
}
