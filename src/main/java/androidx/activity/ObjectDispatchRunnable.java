/*
 * Finishes a SuccessModalActivity when run.
 */
package androidx.activity;

import nu.veldezo.sportid.successmodal.SuccessModalActivity;

// Runs one of several small tasks on its target, chosen by actionId.
public final class ObjectDispatchRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    public ObjectDispatchRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.actionId;
        Object obj = this.target;
        // The switch has only a default branch, so actionId never changes the outcome.
        switch (action) {
            default:
                // A target that is not a SuccessModalActivity throws ClassCastException here.
                SuccessModalActivity successModalActivity = (SuccessModalActivity) obj;
                successModalActivity.finish();
                return;
        }
    }
}
