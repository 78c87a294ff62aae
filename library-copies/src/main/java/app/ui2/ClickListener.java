/*
 * Dispatches a click to one of three end-icon helpers held in target, with type choosing the
 * helper and its action: clearing the field's text, toggling a dropdown, or switching a field
 * between masked and plain text. The type given to the constructor must match target's class, or
 * onClick throws ClassCastException; any type outside 0 to 2 makes the click do nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

// Library parts of ClickListener (Material end-icon click handlers, types 0-2); its app parts are in src/main/java at the same path.
public final class ClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; fixed for the listener's lifetime.
     */
    public final int type;
    /**
     * The helper the chosen branch casts; its class must match type.
     */
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // Starts true and is cleared only when the field is not currently masked; only case 2
        // reads it.
        boolean passwordHidden = true;
        switch (type) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                EditText editText = clearTextEndIcon.editText;
                // With no field attached, the click does nothing.
                if (editText != null) {
                    // getText() can return null; a null Editable skips the clear but q() still
                    // runs.
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // q() runs only when a field is attached, after the clear.
                    clearTextEndIcon.q();
                    return;
                }
                return;
            case 1:
                ((DropdownMenuDelegate) target).toggleDropdown();
                return;
            case 2:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) target;
                // Changing the transformation method can move the cursor, so the old selection end
                // is read first and put back afterwards.
                if (passwordToggleDelegate.editText != null) {
                    int selectionEnd = passwordToggleDelegate.editText.getSelectionEnd();
                    TextView textView = passwordToggleDelegate.editText;
                    // Only a PasswordTransformationMethod counts as masked. A null or any other
                    // method counts as visible, so the click masks the text.
                    if (textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHidden = false;
                    }
                    // For example, a masked field with the cursor at 5 becomes plain text with the
                    // cursor set back to 5.
                    if (passwordHidden) {
                        passwordToggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and that value is not
                    // restored.
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // q() runs after each toggle, once the new mode and the cursor are in place.
                    passwordToggleDelegate.q();
                }
                return;
        }
    }
}
