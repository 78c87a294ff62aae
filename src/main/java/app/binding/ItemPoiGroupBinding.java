/*
 * Keeps the views of one POI category row: a CardView with an icon, the name, an arrow and a
 * divider. The binding looks nothing up and changes no view. It only stores what the caller passes
 * and hands back the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of item_poi_group, a POI category row of the race detail sheet, built by PoiAdapter from the looked-up views. */
public final class ItemPoiGroupBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView arrow;
    public final CardView cardIcon;
    public final View divider;
    public final ImageView icon;
    public final TextView name;

    public ItemPoiGroupBinding(ConstraintLayout root, ImageView arrow, CardView cardIcon, View divider, ImageView icon, TextView name) {
        this.root = root;
        this.arrow = arrow;
        this.cardIcon = cardIcon;
        this.divider = divider;
        this.icon = icon;
        this.name = name;
    }

    /**
     * Returns the root as ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
