/*
 * Holds the views of one of several card or list item layouts behind the ViewBinding interface, so
 * callers reach the root and child views directly. Each constructor sets a variant number, and
 * getRoot uses it to decide which layout class the shared root field is cast to. Child fields are
 * typed as View because the same name holds different widgets in different layouts.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final View imageView;
    public final View iconView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final View titleView;
    public final View subtitleView;

    /**
     * The caller picks the variant here, so it must agree with the real class of rootView. getRoot
     * casts by variant alone, and a mismatch fails there with a ClassCastException, not in this
     * constructor.
     */
    public CardItemBinding(ViewGroup rootView, View imageView, View iconView, TextView titleView,
                           TextView subtitleView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.imageView = imageView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public CardItemBinding(CardView rootView, TextView titleView, ImageView iconView, CardView imageView,
                           TextView subtitleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    public CardItemBinding(LinearLayout rootView, ImageView iconView, LinearLayout imageView,
                           LinearLayout titleView, RecyclerView subtitleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        // Variants 0 to 3 cast to CardView, LinearLayout, ConstraintLayout and RelativeLayout in
        // that order. Any other value, such as 7, falls through to FrameLayout.
        switch (variant) {
            case 0: return (CardView) rootView;
            case 1: return (LinearLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            case 3: return (RelativeLayout) rootView;
            default: return (FrameLayout) rootView;
        }
    }
}
