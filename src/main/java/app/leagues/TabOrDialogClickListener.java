/*
 * One click listener class serves two uses, chosen by kind. A league tab tap moves the adapter's
 * selection and reports the chosen tab; a dialog button closes the dialog and hands the activity
 * to redirectToLogin.
 */
package app.leagues;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.epg.AccountStatusHandler;

import com.mm.droid.livetv.btvapk.data.LeagueTab;

import kotlin.jvm.functions.Function2;

// kind 0 takes (LeagueTabAdapter, VerticalTabViewHolder, LeagueTab); any other kind takes (Dialog, AccountStatusHandler, Activity).
public final class TabOrDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TabOrDialogClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            ((Dialog) first).dismiss();
            ((AccountStatusHandler) second).redirectToLogin((Activity) third);
        } else {
            LeagueTabAdapter leagueTabAdapter = (LeagueTabAdapter) first;
            VerticalTabViewHolder verticalTabViewHolder = (VerticalTabViewHolder) second;
            LeagueTab leagueTab = (LeagueTab) third;
            // The old position is saved before it is overwritten so both the previously and newly
            // selected rows are rebound and recolored. The listener then gets the tab and the
            // holder's current adapter position.
            int oldPosition = leagueTabAdapter.selectedPosition;
            leagueTabAdapter.selectedPosition = verticalTabViewHolder.getAdapterPosition();
            leagueTabAdapter.notifyItemChanged(oldPosition);
            leagueTabAdapter.notifyItemChanged(leagueTabAdapter.selectedPosition);
            ((Function2) leagueTabAdapter.listener).invoke(leagueTab, verticalTabViewHolder.getAdapterPosition());
        }
    }
}
