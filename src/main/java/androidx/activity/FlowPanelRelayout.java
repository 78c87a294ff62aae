/*
 * A Runnable that makes a FlowPanel's flow view lay itself out again; the switch has only a
 * default branch, so every q value runs the same code.
 */
package androidx.activity;


/**
 * Each case casts r to the type it expects, so q must match the type of r, or run throws
 * ClassCastException.
 */
public final class FlowPanelRelayout implements Runnable {

    public final int q;
    public final Object r;

    public FlowPanelRelayout(int i, Object target) {
        this.q = i;
        this.r = target;
    }

    @Override
    public final void run() {
        switch (this.q) {
            default:
                ui.FlowPanel panel = (ui.FlowPanel) this.r;
                int state = ui.FlowPanel.STATE;
                panel.binding.flow.requestLayout();
                break;
        }
    }
}
