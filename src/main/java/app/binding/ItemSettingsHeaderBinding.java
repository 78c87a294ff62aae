/*
 * Wraps a layout that consists of a single view. There is one constructor for each kind of root,
 * and each constructor fills only its own field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of two layouts whose root is their one view: a settings section title (item_settings_header,
 * the root is the title itself) and a horizontal list (item_horizontal_sponsor_list, the root is the list).
 */
public final class ItemSettingsHeaderBinding implements ViewBinding {
    public final View rootView;
    public final TextView title;
    public final RecyclerView recyclerView;

    /**
     * Title row. recyclerView stays null here, so code must know which layout it holds before
     * using either field.
     */
    public ItemSettingsHeaderBinding(TextView rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = null;
    }

    /**
     * List row. title stays null here.
     */
    public ItemSettingsHeaderBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = null;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
