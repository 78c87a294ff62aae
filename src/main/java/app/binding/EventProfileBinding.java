/*
 * Binds an event profile layout, with a state button, icon, card, name and progress view, and
 * hands out its root under the ViewBinding contract. The variant stored by each constructor
 * decides how getRoot casts the root, and the ConstraintLayout cases are delegated to
 * getConstraintRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;

import androidx.viewbinding.ViewBinding;

public final class EventProfileBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final View cardView;
    public final ImageView icon;
    public final View nameView;
    public final View progressView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final View stateButton;

    /**
     * Accepts any variant from the caller. getRoot expects a FrameLayout root only for 1 and casts
     * every other value to ConstraintLayout.
     */
    public EventProfileBinding(ViewGroup rootView, ImageView icon, View stateButton, View cardView,
                               View nameView, View progressView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.icon = icon;
        this.stateButton = stateButton;
        this.cardView = cardView;
        this.nameView = nameView;
        this.progressView = progressView;
    }

    public EventProfileBinding(ConstraintLayout rootView, EventProfileStateButton stateButton,
                               ImageView icon, CardView cardView, TextView nameView,
                               DonutProgress progressView) {
        this.variant = 0;
        this.rootView = rootView;
        this.stateButton = stateButton;
        this.icon = icon;
        this.cardView = cardView;
        this.nameView = nameView;
        this.progressView = progressView;
    }

    /**
     * Every branch performs the same ConstraintLayout cast, so the result does not depend on
     * variant. Calling this on a variant-1 binding that holds a FrameLayout root throws
     * ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 1 is the one case cast to FrameLayout; 0, 2 and any other value go through
        // getConstraintRoot.
        switch (variant) {
            case 0: return getConstraintRoot();
            case 1: return (FrameLayout) rootView;
            case 2: return getConstraintRoot();
            default: return getConstraintRoot();
        }
    }
}
