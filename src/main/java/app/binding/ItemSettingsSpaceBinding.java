/*
 * Wraps the spacer view between settings sections, so it can pass through code that expects a
 * ViewBinding.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Binding of the empty space between settings sections (item_settings_space). */
public final class ItemSettingsSpaceBinding implements ViewBinding {
    public final View rootView;

    public ItemSettingsSpaceBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
