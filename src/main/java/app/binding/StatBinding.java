/*
 * Binds statistic layouts, each pairing a label and a value with one extra view, behind the
 * ViewBinding interface. The variant decides how getRoot casts the root, with helpers for the
 * ConstraintLayout and LinearLayout cases. It is set from 0 to 6 by the typed constructors, or to
 * any value passed to the generic one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class StatBinding implements ViewBinding {
    public final View rootView;

    public final View extraView;
    public final View labelView;
    public final View valueView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public StatBinding(View rootView, View extraView, View labelView, View valueView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.extraView = extraView;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    /**
     * Variant 4: extraView holds a RecyclerView here, while in variant 6 it is a TextView.
     */
    public StatBinding(ConstraintLayout rootView, TextView labelView, RecyclerView extraView, TextView valueView) {
        this.variant = 4;
        this.rootView = rootView;
        this.labelView = labelView;
        this.extraView = extraView;
        this.valueView = valueView;
    }

    public StatBinding(LinearLayout rootView, TextView labelView, TextView valueView, TextView extraView) {
        this.variant = 6;
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.extraView = extraView;
    }

    /**
     * Every branch casts rootView to ConstraintLayout; getRoot reaches this for variants 1, 2, 4
     * and 5.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 1: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            case 4: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    /**
     * Both branches cast to LinearLayout; getRoot uses this for variants 3 and 6.
     */
    public final LinearLayout getLinearRoot() {
        switch (variant) {
            case 3: return (LinearLayout) rootView;
            default: return (LinearLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 0 is cast to CardView. Values outside 0 to 6 return rootView uncast, so an
        // unknown variant never throws here.
        switch (variant) {
            case 0: return (CardView) rootView;
            case 1: return getConstraintRoot();
            case 2: return getConstraintRoot();
            case 3: return getLinearRoot();
            case 4: return getConstraintRoot();
            case 5: return getConstraintRoot();
            case 6: return getLinearRoot();
            default: return rootView;
        }
    }
}
