/*
 * Appends each batch of games it receives to a shared list and counts the call. Once the count
 * reaches the size of total, it hides the progress bar and passes the prepared list to showGames.
 * The counter and the list must be the same objects for every instance of one load for this count
 * to work.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GamesLoadCallback implements kotlin.jvm.functions.Function1 {

    public final List games;
    public final kotlin.jvm.internal.Ref.IntRef counter;
    /**
     * Only the size of this list is read: it is the number of answers to wait for.
     */
    public final List total;
    public final ProgressBar progress;
    public final LiveActivity activity;
    public final RecyclerView list;
    public final LinearLayout container;

    public GamesLoadCallback(ArrayList games,
                             kotlin.jvm.internal.Ref.IntRef counter,
                             List total,
                             ProgressBar progress,
                             LiveActivity activity,
                             RecyclerView list,
                             LinearLayout container) {
        this.games = games;
        this.counter = counter;
        this.total = total;
        this.progress = progress;
        this.activity = activity;
        this.list = list;
        this.container = container;
    }

    @Override
    public final Object invoke(Object obj) {
        List newGames = (List) obj;
        Intrinsics.checkNotNullParameter(newGames, "games");
        // Batches are appended without removing duplicates.
        games.addAll(newGames);
        // Shows the games once every request has answered
        if (++counter.element >= total.size()) {
            progress.setVisibility(View.GONE);
            LiveActivity.showGames(activity.prepareGames(games), list, container);
        }
        // Kotlin Function1 callers expect a return value; Unit stands for none.
        return kotlin.Unit.INSTANCE;
    }
}
