package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of a settings section title (item_settings_header): the root is the title itself. */
public final class ItemSettingsHeaderBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView title;
    public final int variant;

    public ItemSettingsHeaderBinding(TextView rootView, TextView title, int variant) {
        this.rootView = rootView;
        this.title = title;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
