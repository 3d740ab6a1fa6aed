/*
 * Kotlin two-argument callback for tab clicks in LiveActivity. It receives the tapped LeagueTab
 * and its position and returns Unit. Mode 0 handles day tabs and every other mode handles league
 * tabs. Both paths update a selection field on the activity and then call loadGames.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LeagueTabHandler implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final LiveActivity activity;

    public LeagueTabHandler(LiveActivity liveActivity, int mode) {
        this.mode = mode;
        this.activity = liveActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object tabObject, Object position) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int currentMode = this.mode;
        LiveActivity liveActivity = this.activity;
        switch (currentMode) {
            case 0:
                LeagueTab leagueTab = (LeagueTab) tabObject;
                ((Integer) position).intValue();
                List list = LiveActivity.ITEMS;
                Intrinsics.checkNotNullParameter(leagueTab, "tab");
                // The "all_days" code maps to null, which clears the day filter; any other code
                // becomes selectedDay. Games reload for the league already selected, so changing
                // the day keeps the current league.
                liveActivity.selectedDay = Intrinsics.areEqual(leagueTab.getCode(), "all_days") ? null : leagueTab.getCode();
                liveActivity.loadGames(liveActivity.selectedLeague);
                return unit;
            default:
                LeagueTab leagueTab2 = (LeagueTab) tabObject;
                ((Integer) position).intValue();
                List list2 = LiveActivity.ITEMS;
                Intrinsics.checkNotNullParameter(leagueTab2, "league");
                // selectedLeague is stored before loading, so a later day-tab click (mode 0)
                // reloads games for this league.
                liveActivity.selectedLeague = leagueTab2.getCode();
                liveActivity.loadGames(leagueTab2.getCode());
                return unit;
        }
    }
}
