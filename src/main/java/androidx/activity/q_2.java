package androidx.activity;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' child-view lookup that the shrinker moved into this package (ids first): the view
 * with the given id under the root, or null.
 */
public final class q_2 {
    private q_2() {
    }

    public static View z(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
