package androidx.activity;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nu.veldezo.shared.components.VeldezoInput;

// Runs one of several small tasks on its target, chosen by actionId.
public final class ActivityTaskRunnable implements Runnable {
    /**
     * Picks the case in run(). Values without a case (9, 16, 17, negatives, and anything above 23)
     * fall to the default, which casts target to VeldezoInput.
     */
    public final int actionId;
    public final Object target;

    public ActivityTaskRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.actionId;
        Object obj = this.target;
        switch (action) {
            case 22:
                ui.FlowPanel flowOwner = (ui.FlowPanel) obj;
                int flowOwnerConstant = ui.FlowPanel.STATE;
                flowOwner.binding.flow.requestLayout();
                return;
            case 23:
                zf.h_2 stateHolder = (zf.h_2) obj;
                float stateConstant = zf.h_2.h;
                stateHolder.f = false;
                stateHolder.g = false;
                return;
            default:
                VeldezoInput veldezoInput = (VeldezoInput) obj;
                Function0<Unit> callback = veldezoInput.action;
                // With no action set, nothing is invoked.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
        }
    }
}
