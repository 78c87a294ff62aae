package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_poi, a POI row of the race detail sheet, built by PoiAdapter from the looked-up views; variant
 * names the layout, as in the app's other shared bindings.
 */
public final class ItemPoiBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    public final ImageView icon;
    public final TextView info;
    public final TextView name;
    public final int variant;

    public ItemPoiBinding(ConstraintLayout root, View divider, ImageView icon, TextView info, TextView name, int variant) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.info = info;
        this.name = name;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
