package androidx.activity;

import androidx.constraintlayout.helper.widget.Flow;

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
                gf.e_2 flowOwner = (gf.e_2) obj;
                int flowOwnerConstant = gf.e_2.v;
                ma.i_2.f(flowOwner, "this$0");
                ((Flow) flowOwner.u.e).requestLayout();
                return;
            case 23:
                zf.h_2 stateHolder = (zf.h_2) obj;
                float stateConstant = zf.h_2.h;
                ma.i_2.f(stateHolder, "this$0");
                stateHolder.f = false;
                stateHolder.g = false;
                return;
            default:
                VeldezoInput veldezoInput = (VeldezoInput) obj;
                int inputConstant = VeldezoInput.stable;
                ma.i_2.f(veldezoInput, "this$0");
                la.a_2<aa.j_2> callback = veldezoInput.action;
                // With no action set, nothing is invoked.
                if (callback != null) {
                    callback.c();
                    return;
                }
                return;
        }
    }
}
