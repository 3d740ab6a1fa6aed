/*
 * Handles plan choices for RecargaActivity. Both branches put the plan's name in the title; then
 * id 0 selects the plan at once, while any other id debounces the choice through the activity's
 * selectedPlanId, pendingPlanTask and handler.
 */
package app.livetv.handlers;

import android.os.Handler;

import com.mm.droid.livetv.btvapk.data.Plano;
import com.mm.droid.livetv.btvapk.ui.RecargaActivity;

import databinding.RecargaBinding;
import tasks.DelayedTask;
import kotlin.jvm.internal.Intrinsics;

public final class PlanSelectCallback implements kotlin.jvm.functions.Function1 {
    public final RecargaActivity activity;
    public final int actionId;

    public PlanSelectCallback(RecargaActivity recargaActivity, int actionId) {
        this.actionId = actionId;
        this.activity = recargaActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int action = this.actionId;
        RecargaActivity recargaActivity = this.activity;
        switch (action) {
            case 0:
                Plano plano = (Plano) obj;
                Intrinsics.checkNotNullParameter(plano, "plano");
                RecargaBinding recargaBinding = recargaActivity.binding;
                if (recargaBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                recargaBinding.planTitle.setText("Plano " + plano.getNome());
                // The id is passed as a string with true, with no delay and no duplicate check.
                recargaActivity.selectPlan(String.valueOf(plano.getId()), true);
                return unit;
            default:
                Plano plano2 = (Plano) obj;
                Intrinsics.checkNotNullParameter(plano2, "plano");
                RecargaBinding recargaBinding2 = recargaActivity.binding;
                if (recargaBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                recargaBinding2.planTitle.setText("Plano " + plano2.getNome());
                String planoIdString = String.valueOf(plano2.getId());
                // Choosing the id that is already selected only changes the title; no task is
                // posted.
                if (!Intrinsics.areEqual(planoIdString, recargaActivity.selectedPlanId)) {
                    // Updated before the task runs, so repeating the same id during the delay is
                    // ignored as well.
                    recargaActivity.selectedPlanId = planoIdString;
                    DelayedTask updateRunnable = recargaActivity.pendingPlanTask;
                    Handler baseHandler = recargaActivity.handler;
                    if (updateRunnable != null) {
                        // Removing the earlier task keeps only the latest choice: picking plan 3
                        // and then plan 5 within 300 ms leaves only the task for 5 to run.
                        baseHandler.removeCallbacks(updateRunnable);
                    }
                    DelayedTask runnable = new DelayedTask(recargaActivity, 11, planoIdString);
                    recargaActivity.pendingPlanTask = runnable;
                    baseHandler.postDelayed(runnable, 300L);
                }
                return unit;
        }
    }
}
