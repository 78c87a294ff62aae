/*
 * Binds either a LinearLayout-rooted or a ConstraintLayout-rooted event button layout and exposes
 * its root and child views under one set of field names. Each of the two constructors fixes the
 * variant, and getRoot uses it to pick the cast for the root.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import nu.veldezo.event_core.components.EventButton;

import androidx.viewbinding.ViewBinding;

public final class EventButtonBinding implements ViewBinding {
    public final ViewGroup rootView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final View cardView;
    public final LinearLayout button;
    public final ViewGroup mapView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View spacer;

    /**
     * Variant 0: mapView and spacer both hold RecyclerViews here and cardView is an untyped View,
     * so callers must not assume a map or a Space from the field names.
     */
    public EventButtonBinding(LinearLayout rootView, View cardView, TextView titleView, RecyclerView mapView, RecyclerView spacer, LinearLayout button, TextView subtitleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.mapView = mapView;
        this.spacer = spacer;
        this.button = button;
        this.subtitleView = subtitleView;
    }

    public EventButtonBinding(ConstraintLayout rootView, EventButton button, CardView cardView, MapView mapView, Space spacer, TextView titleView, TextView subtitleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.button = button;
        this.cardView = cardView;
        this.mapView = mapView;
        this.spacer = spacer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        // Only 0 selects LinearLayout; every other value, including 1, casts the root to
        // ConstraintLayout.
        switch (variant) {
            case 0: return (LinearLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }
}
