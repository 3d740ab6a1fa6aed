package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;

public final class LeagueTabHandler implements p4.p_2 {
    public final int mode;
    public final LiveActivity activity;

    public LeagueTabHandler(LiveActivity liveActivity, int mode) {
        this.mode = mode;
        this.activity = liveActivity;
    }

    @Override // p4.p_2
    public final Object invoke(Object tabObject, Object position) {
        f4.i_2 unit = f4.i_2.a;
        int currentMode = this.mode;
        LiveActivity liveActivity = this.activity;
        // Mode 0 handles day tabs and any other mode handles league tabs. Position is only cast,
        // which throws ClassCastException for a non-Integer.
        switch (currentMode) {
            case 0:
                LeagueTab leagueTab = (LeagueTab) tabObject;
                ((Integer) position).intValue();
                List list = LiveActivity.leagueTabs;
                k3.b_2.j("tab", leagueTab);
                // The "all_days" code clears the day filter to null. The reload keeps the
                // currently selected league.
                liveActivity.selectedDay = k3.b_2.b(leagueTab.getCode(), "all_days") ? null : leagueTab.getCode();
                liveActivity.loadGames(liveActivity.selectedLeague);
                return unit;
            default:
                LeagueTab leagueTab2 = (LeagueTab) tabObject;
                ((Integer) position).intValue();
                List list2 = LiveActivity.leagueTabs;
                k3.b_2.j("league", leagueTab2);
                // The league is stored before loading, so later day-tab changes reload this
                // league.
                liveActivity.selectedLeague = leagueTab2.getCode();
                liveActivity.loadGames(leagueTab2.getCode());
                return unit;
        }
    }
}
