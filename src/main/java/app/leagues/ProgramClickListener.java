/*
 * Row click handler for ProgramAdapter that passes the bound program to one of the adapter's
 * callbacks.
 */
package app.leagues;

import android.view.View;

import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import kotlin.jvm.functions.Function1;

public final class ProgramClickListener implements View.OnClickListener {
    public final boolean interactive;
    public final ProgramAdapter adapter;
    public final EpgEntity entity;

    public ProgramClickListener(boolean interactive, ProgramAdapter adapter, EpgEntity entity) {
        this.interactive = interactive;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        boolean interactive = this.interactive;
        ProgramAdapter adapter = this.adapter;
        EpgEntity entity = this.entity;
        // onReminderClick is used only when the row's watch option applied and that callback is
        // set; in every other case onProgramClick receives the entity.
        Function1 clickAction = ((!interactive || adapter.onReminderClick == null) ? adapter.onProgramClick : adapter.onReminderClick);
        clickAction.invoke(entity);
    }
}
