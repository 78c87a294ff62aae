/*
 * Keeps the views of one POI row: icon, name, info text and divider. The constructor stores
 * exactly the views it is given and looks nothing up, so the caller decides which views fill each
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_poi, a POI row of the race detail sheet, built by PoiAdapter from the looked-up views.
 */
public final class ItemPoiBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    public final ImageView icon;
    public final TextView info;
    public final TextView name;

    public ItemPoiBinding(ConstraintLayout root, View divider, ImageView icon, TextView info, TextView name) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.info = info;
        this.name = name;
    }

    /**
     * Returns the root as ConstraintLayout rather than View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
