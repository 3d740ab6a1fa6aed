/*
 * Takes a freshly loaded list of games and hides the progress spinner. It then passes the games
 * through the activity's prepareGames step and hands the result to LiveActivity.showGames,
 * together with the list and container views captured at construction.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public final class LeagueLoadCallback implements Function1 {

    public final ProgressBar progressBar;

    public final LiveActivity activity;

    public final RecyclerView recyclerView;

    public final LinearLayout container;

    public LeagueLoadCallback(ProgressBar progressBar, LiveActivity liveActivity, RecyclerView recyclerView, LinearLayout linearLayout) {
        this.progressBar = progressBar;
        this.activity = liveActivity;
        this.recyclerView = recyclerView;
        this.container = linearLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument arrives untyped through Function1. It must be a non-null List, or the cast
        // or the null check below throws.
        List list = (List) obj;
        List list2 = LiveActivity.ITEMS;
        Intrinsics.checkNotNullParameter(list, "games");
        this.progressBar.setVisibility(View.GONE);
        LiveActivity.showGames(this.activity.prepareGames(list), this.recyclerView, this.container);
        return Unit.INSTANCE;
    }
}
