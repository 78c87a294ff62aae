package app.listeners;

import android.widget.CompoundButton;

import functions.SwitchListener;

import nu.veldezo.sportid.register.MaterialRegisterFragment;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

import kotlin.jvm.internal.Intrinsics;

/** Checked-change listener that forwards to one of several owners, selected by {@code kind}. */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * kind 0 forwards the button and state to a SwitchListener; 1 and any other value set the
     * checked state on a register fragment's view model.
     */
    public final int kind;
    public final Object owner;
    public CheckedChangeDispatcher(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }
    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch(kind) {
            case 0: addListener((SwitchListener) owner, v, isChecked); break;
            case 1: onMaterialChecked((MaterialRegisterFragment) owner, isChecked); break;
            default: onVeldezoChecked((VeldezoRegisterFragment) owner, isChecked); break;
        }
    }

    private void onVeldezoChecked(VeldezoRegisterFragment veldezoRegisterFragment, boolean isChecked) {


        VeldezoRegisterFragment.Companion companion = VeldezoRegisterFragment.Companion;
        // The fragment is checked for null before its view model is read.
        Intrinsics.checkNotNullParameter(veldezoRegisterFragment, "this$0");
        veldezoRegisterFragment.getViewModel().setChecked(isChecked);

    }private void onMaterialChecked(MaterialRegisterFragment fragment, boolean isChecked) {


        MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
        // Same null check as the Veldezo case, before the view model is touched.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().setChecked(isChecked);
     }

    private void addListener(SwitchListener v, CompoundButton switchCompat,boolean booleanValue) {


        // The button is passed along so one listener can tell which switch changed.
        v.invoke(switchCompat, booleanValue);

    }
}
