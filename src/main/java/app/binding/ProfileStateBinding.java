/*
 * Binds four profile state layouts, each with a card, icon, label, name, progress view and state
 * button, and returns the right root through ViewBinding. The variant set by each constructor
 * tells getRoot whether the root sits in rootView or in cardView and which class to cast it to.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;

import androidx.viewbinding.ViewBinding;

public final class ProfileStateBinding implements ViewBinding {
    public final View cardView;
    public final ImageView icon;
    public final TextView label;
    public final View nameView;
    public final View progressView;
    public final View rootView;

    public final View stateButton;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public ProfileStateBinding(ConstraintLayout rootView, EventProfileStateButton stateButton,
                               ImageView icon, CardView cardView, TextView label, TextView nameView,
                               DonutProgress progressView) {
        this.variant = 0;
        this.rootView = rootView;
        this.stateButton = stateButton;
        this.icon = icon;
        this.cardView = cardView;
        this.label = label;
        this.nameView = nameView;
        this.progressView = progressView;
    }

    /**
     * Variant 3: stateButton and progressView are plain TextViews here, so callers must check
     * variant before treating them as the custom button or progress widget.
     */
    public ProfileStateBinding(ConstraintLayout rootView, CardView cardView, TextView label,
                               ImageView icon, TextView nameView, TextView stateButton, TextView progressView) {
        this.variant = 3;
        this.rootView = rootView;
        this.cardView = cardView;
        this.label = label;
        this.icon = icon;
        this.nameView = nameView;
        this.stateButton = stateButton;
        this.progressView = progressView;
    }

    // In this layout the root is the CardView held in cardView.
    public ProfileStateBinding(CardView cardView, AppCompatButton rootView, ImageView icon,
                               ImageView stateButton, Space progressView, TextView label, TextView nameView) {
        this.variant = 2;
        this.cardView = cardView;
        // In this layout rootView holds an AppCompatButton rather than the root, so reading
        // rootView for variant 2 gives that button.
        this.rootView = rootView;
        this.icon = icon;
        this.stateButton = stateButton;
        this.progressView = progressView;
        this.label = label;
        this.nameView = nameView;
    }

    /**
     * Variant 1: cardView and nameView hold ImageViews and stateButton holds an EditText, so these
     * field names match the roles only in the other layouts.
     */
    public ProfileStateBinding(LinearLayout rootView, ImageView icon, EditText stateButton,
                               ImageView cardView, ImageView nameView, LinearLayout progressView,
                               TextView label) {
        this.variant = 1;
        this.rootView = rootView;
        this.icon = icon;
        this.stateButton = stateButton;
        this.cardView = cardView;
        this.nameView = nameView;
        this.progressView = progressView;
        this.label = label;
    }

    /**
     * Both branches cast rootView to ConstraintLayout. getRoot reaches this for variants 0 and 3,
     * whose constructors take ConstraintLayout roots.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 2 returns cardView because that field holds the root, and 1 casts rootView to
        // LinearLayout. 0, 3 and unknown values go through getConstraintRoot.
        switch (variant) {
            case 0: return getConstraintRoot();
            case 1: return (LinearLayout) rootView;
            case 2: return (CardView) cardView;
            default: return getConstraintRoot();
        }
    }
}
