/*
 * Binds settings row layouts, each with an icon, title, toggle, divider and container, and can
 * inflate and bind the switch row layout by itself. inflate hands the new view to bind, which
 * finds the required children by ID and reports the first missing one through a
 * NullPointerException. bind then builds a variant-4 binding. getRoot casts the root by variant,
 * with helpers for the ConstraintLayout and RelativeLayout cases.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.EventProfileStateButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsSwitchBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final View divider;
    public final ImageView icon;
    public final View layout;
    public final TextView title;
    public final View toggle;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    /**
     * Takes the variant from the caller unchecked. getRoot expects a LinearLayout root for 2, a
     * RelativeLayout for 4 and 5, and a ConstraintLayout otherwise.
     */
    public SettingsSwitchBinding(ViewGroup rootView, ImageView icon, View layout, View divider, TextView title,
                                 TextView toggle, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.icon = icon;
        this.layout = layout;
        this.divider = divider;
        this.title = title;
        this.toggle = toggle;
    }

    public SettingsSwitchBinding(ConstraintLayout rootView, EventProfileStateButton layout,
                                 ImageView icon, CardView divider, TextView title,
                                 DonutProgress toggle) {
        this.variant = 0;
        this.rootView = rootView;
        this.layout = layout;
        this.icon = icon;
        this.divider = divider;
        this.title = title;
        this.toggle = toggle;
    }

    public SettingsSwitchBinding(ConstraintLayout rootView, ImageView icon, TextView title, ImageView layout,
                                 CardView divider, TextView toggle) {
        this.variant = 1;
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.layout = layout;
        this.divider = divider;
        this.toggle = toggle;
    }

    /**
     * In variant 3 toggle holds an ImageView, not a switch, so callers must check variant before
     * casting it.
     */
    public SettingsSwitchBinding(ConstraintLayout rootView, ImageView icon, CardView divider,
                                 View layout, ImageView toggle, TextView title) {
        this.variant = 3;
        this.rootView = rootView;
        this.icon = icon;
        this.divider = divider;
        this.layout = layout;
        this.toggle = toggle;
        this.title = title;
    }

    public SettingsSwitchBinding(RelativeLayout rootView, RelativeLayout layout, View divider,
                                 ImageView icon, TextView title, SwitchMaterial toggle) {
        this.variant = 4;
        this.rootView = rootView;
        this.layout = layout;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.toggle = toggle;
    }

    /**
     * Casts the root to RelativeLayout before any lookup, so a root of another class fails first
     * with ClassCastException. It then finds divider, icon, title and toggle in that order. i
     * tracks the ID being sought, so the exception names the first one not found, such as toggle
     * when the other three exist.
     */
    public static SettingsSwitchBinding bind(View rootView) {
        RelativeLayout root = (RelativeLayout) rootView;
        int i = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            i = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                i = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                if (title != null) {
                    i = R.id.toggle;
                    SwitchMaterial toggle = (SwitchMaterial) ViewBindings.findChildViewById(rootView, R.id.toggle);
                    if (toggle != null) {
                        // The same RelativeLayout is passed as both rootView and layout, so in a
                        // bound binding both fields refer to the root.
                        return new SettingsSwitchBinding(root, root,
                                divider, icon, title, toggle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates item_settings_switch, using parent only for layout parameters, without attaching,
     * and binds it. A layout missing any required child throws from bind.
     */
    public static SettingsSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_settings_switch, parent, false);
        return bind(rootView);
    }

    /**
     * Every branch casts rootView to ConstraintLayout, so the variant makes no difference to the
     * result. getRoot calls this for 0, 1, 3 and unknown values.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return (ConstraintLayout) rootView;
            case 3: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    /**
     * Both branches cast to RelativeLayout; getRoot uses this for variants 4 and 5.
     */
    public final RelativeLayout getRelativeRoot() {
        switch (variant) {
            case 4: return (RelativeLayout) rootView;
            default: return (RelativeLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return getConstraintRoot();
            case 1: return getConstraintRoot();
            case 2: return (LinearLayout) rootView;
            case 3: return getConstraintRoot();
            case 4: return getRelativeRoot();
            case 5: return getRelativeRoot();
            default: return getConstraintRoot();
        }
    }
}
