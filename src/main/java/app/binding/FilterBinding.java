/*
 * Binds one of five filter layouts, each with a root, filter button, icon, label and spacer, to a
 * single class implementing ViewBinding. The constructors set the variant from 0 to 4 and decide
 * which field holds the true root. getRoot then casts that field to the layout class of the
 * variant and hands the LinearLayout cases to getLinearRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.FilterButton;



public final class FilterBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup rootView;

    public final View filterButton;
    public final View icon;
    public final TextView label;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final View spacer;

    public FilterBinding(CardView rootView, TextView label, ImageView icon, CardView filterButton,
                         TextView spacer) {
        this.variant = 0;
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
        this.filterButton = filterButton;
        this.spacer = spacer;
    }

    public FilterBinding(LinearLayout rootView, FilterButton filterButton, ImageView icon,
                         LinearLayout spacer, TextView label) {
        this.variant = 1;
        this.rootView = rootView;
        this.filterButton = filterButton;
        this.icon = icon;
        this.spacer = spacer;
        this.label = label;
    }

    /**
     * In variant 2 filterButton, spacer and icon all hold Space views and only label is a
     * TextView, so callers must check variant before casting those fields.
     */
    public FilterBinding(LinearLayout rootView, TextView label, Space filterButton, Space spacer, Space icon) {
        this.variant = 2;
        this.rootView = rootView;
        this.label = label;
        this.filterButton = filterButton;
        this.spacer = spacer;
        this.icon = icon;
    }

    // In this layout the root is the ConstraintLayout held in filterButton.
    public FilterBinding(ConstraintLayout filterButton, CardView rootView, ImageView icon,
                         TextView label, View spacer) {
        this.variant = 3;
        this.filterButton = filterButton;
        // Here rootView holds a CardView that getRoot does not return, so reading rootView
        // directly for variant 3 gives a different view than the binding's root.
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.spacer = spacer;
    }

    public FilterBinding(FrameLayout rootView, ImageView icon, ImageView filterButton, TextView label,
                         TextView spacer) {
        this.variant = 4;
        this.rootView = rootView;
        this.icon = icon;
        this.filterButton = filterButton;
        this.label = label;
        this.spacer = spacer;
    }

    /**
     * Both branches cast rootView to LinearLayout, so the result is the same for any variant.
     * getRoot reaches it only for variants 1 and 2, whose constructors take LinearLayout roots.
     */
    public final LinearLayout getLinearRoot() {
        switch (variant) {
            case 1: return (LinearLayout) rootView;
            default: return (LinearLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 4 and any unknown value fall through to the FrameLayout cast.
        switch (variant) {
            case 0: return (CardView) rootView;
            case 1: return getLinearRoot();
            case 2: return getLinearRoot();
            case 3: return (ConstraintLayout) filterButton;
            default: return (FrameLayout) rootView;
        }
    }
}
