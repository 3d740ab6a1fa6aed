/*
 * Keeps the activity, an int mode and a plan id from construction; run calls selectPlan(planId,
 * false) and nothing else, so every run selects the same plan.
 */
package tasks;

import com.mm.droid.livetv.btvapk.ui.RecargaActivity;

/** The debounced plan choice of the recharge screen. */
public final class DelayedTask implements Runnable {
    public final RecargaActivity activity;
    public final int mode;
    public final String planId;

    public DelayedTask(RecargaActivity activity, int mode, String planId) {
        this.activity = activity;
        this.mode = mode;
        this.planId = planId;
    }

    @Override
    public void run() {
        activity.selectPlan(planId, false);
    }
}
