/*
 * Routes a compound button's checked change to one of three owners chosen by kind. Kind 0 passes
 * the button and its state to a SwitchListener; kind 1 and every other value store the state
 * through the view model of a register fragment. Owner is cast without checking, so its type must
 * match kind or a ClassCastException follows.
 */
package app.listeners;

import android.widget.CompoundButton;

import functions.SwitchListener;

import nu.veldezo.sportid.register.MaterialRegisterFragment;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/** Checked-change listener that forwards to one of several owners, selected by {@code kind}. */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public CheckedChangeDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Example: kind 1 reaches the material fragment, while kind 2 or 7 both reach the default
        // fragment.
        switch(kind) {
            case 0: onSwitchChanged((SwitchListener) owner, v, isChecked); break;
            case 1: onMaterialChecked((MaterialRegisterFragment) owner, isChecked); break;
            default: onVeldezoChecked((VeldezoRegisterFragment) owner, isChecked); break;
        }
    }

    private void onVeldezoChecked(VeldezoRegisterFragment veldezoRegisterFragment, boolean isChecked) {


        veldezoRegisterFragment.getViewModel().setChecked(isChecked);

    }private void onMaterialChecked(MaterialRegisterFragment fragment, boolean isChecked) {


        fragment.getViewModel().setChecked(isChecked);
     }

    private void onSwitchChanged(SwitchListener listener, CompoundButton button, boolean isChecked) {


        // Passes the button as well as the state; the two fragment cases use only the state.
        listener.invoke(button, isChecked);

    }
}
