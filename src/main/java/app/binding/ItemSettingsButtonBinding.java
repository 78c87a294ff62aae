/*
 * Keeps the views of one settings button row: icon, title, arrow and divider, plus rootView and
 * layout. Each field holds exactly the view the caller passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of a settings button row (item_settings_button); the root is also its layout. */
public final class ItemSettingsButtonBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView arrow;
    public final RelativeLayout layout;
    public final View divider;
    public final ImageView icon;
    public final TextView title;

    /**
     * Nothing checks that layout and rootView are the same view. If they are, changes made through
     * layout also change what getRoot answers.
     */
    public ItemSettingsButtonBinding(RelativeLayout rootView, ImageView arrow, RelativeLayout layout, View divider,
                                     ImageView icon, TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.layout = layout;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
