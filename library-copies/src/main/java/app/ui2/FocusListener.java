/*
 * Forwards focus changes on a text field to one of two end-icon helpers chosen by type: the clear
 * icon re-animates from the field's own state, and the dropdown helper records focus and resets
 * when focus leaves. The constructor's type must match target's class, or onFocusChange throws
 * ClassCastException.
 */
package app.ui2;

import android.view.View;

// Library parts of FocusListener (Material end-icon focus handlers, types 0 and 1); its app parts are in src/main/java at the same path.
public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * Types other than 0 and 1 make focus changes a no-op.
     */
    public final int type;
    public final Object target;

    public FocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                // hasFocus is ignored here. Visibility is recomputed from the field's own focus
                // and text.
                clearTextEndIcon.animateToState(clearTextEndIcon.hasFocusAndText());
                return;
            case 1:
                DropdownMenuDelegate dropdownMenuDelegate = (DropdownMenuDelegate) target;
                // Stored before q() runs, so q() already sees the new focus state.
                dropdownMenuDelegate.editTextFocused = hasFocus;
                dropdownMenuDelegate.q();
                // Losing focus unchecks the icon and marks the dropdown hidden. Gaining focus only
                // records it.
                if (!hasFocus) {
                    dropdownMenuDelegate.setChecked(false);
                    dropdownMenuDelegate.dropdownShown = false;
                    return;
                }
                return;
        }
    }
}
