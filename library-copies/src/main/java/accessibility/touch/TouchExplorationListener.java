/*
 * Responds to touch-exploration being switched on or off by passing an importance value for the
 * dropdown's icon view to a view helper. It does this only when the dropdown has a text view whose
 * input type is 0. Equality and hashing defer to the wrapped target, so two listeners built around
 * the same target count as one in hash-based collections.
 */
package accessibility.touch;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import app.ui2.DropdownMenuDelegate;

import g1.l0_2;
import g1.y0_2;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchTarget target;

    public TouchExplorationListener(TouchTarget touchTarget) {
        this.target = touchTarget;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.target.equals(((TouchExplorationListener) obj).target);
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The target must be a j_2 whose field r holds a DropdownMenuDelegate, or the casts throw
        // ClassCastException.
        DropdownMenuDelegate dropdownMenuDelegate = (DropdownMenuDelegate) ((androidx.camera.camera2.internal.j_2) this.target).r;
        TextView textView = dropdownMenuDelegate.textView;
        if (textView == null || textView.getInputType() != 0) {
            return;
        }
        // Enabled maps to 2 and disabled to 1; the chosen value goes to the icon view, not the
        // text view.
        int importance = enabled ? 2 : 1;
        WeakHashMap<View, y0_2> weakHashMap = l0_2.a;
        l0_2.d_2.s(dropdownMenuDelegate.iconView, importance);
    }
}
