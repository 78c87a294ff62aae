/*
 * Binds a simple list item with a text view and an image view and exposes its root through
 * ViewBinding. The two child fields are typed Object, so callers must cast them after checking
 * variant. getRoot casts the root by variant and routes the LinearLayout cases through
 * getLinearRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final Object imageView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final Object textView;

    /**
     * The variant and both child objects are stored without any check against each other.
     */
    public ListItemBinding(ViewGroup rootView, Object textView, Object imageView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.textView = textView;
        this.imageView = imageView;
    }

    public ListItemBinding(LinearLayout rootView, ImageView imageView, TextView textView) {
        this.variant = 1;
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public final LinearLayout getLinearRoot() {
        switch (variant) {
            case 1: return (LinearLayout) rootView;
            default: return (LinearLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 0 casts to ConstraintLayout and 2 to FrameLayout; 1 and every other value are
        // treated as LinearLayout.
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return getLinearRoot();
            case 2: return (FrameLayout) rootView;
            default: return getLinearRoot();
        }
    }
}
