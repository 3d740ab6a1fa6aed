/*
 * Gathers scoreboard replies from several requests into one shared games list and shows the list
 * once all of them have answered. The callbacks for a batch share the same IntRef counter and
 * list. Each success or failure raises the counter, and the callback that brings it to
 * totalRequests hides the progress bar and calls showScoreboard.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.ProgressBar;

import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.SoccerEvent;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class ScoreboardCallback implements Callback {

    /**
     * Counts the finished requests for the whole batch, whether they succeeded or failed.
     */
    public final Ref.IntRef counter;

    public final int totalRequests;

    public final ProgressBar progressBar;

    public final LiveActivity activity;

    public final List games;

    /**
     * Passed with each event to toFootballGame.
     */
    public final String leagueCode;

    public ScoreboardCallback(Ref.IntRef pendingCounter, int i, ProgressBar progressBar, LiveActivity liveActivity, ArrayList arrayList, String str) {
        this.counter = pendingCounter;
        this.totalRequests = i;
        this.progressBar = progressBar;
        this.activity = liveActivity;
        this.games = arrayList;
        this.leagueCode = str;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        Ref.IntRef pendingCounter = this.counter;
        // A failed request still counts as finished, so one failure cannot keep the progress bar
        // showing. Its league simply adds no games.
        int i = pendingCounter.element + 1;
        pendingCounter.element = i;
        // Show the results once every request has finished
        if (i >= this.totalRequests) {
            this.progressBar.setVisibility(View.GONE);
            LiveActivity.showScoreboard(this.activity, this.games);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Ref.IntRef pendingCounter = this.counter;
        pendingCounter.element++;
        // An error status, an empty body or a null event list adds nothing but still counts toward
        // completion.
        if (response.isSuccessful()) {
            SoccerScoreboardResponse soccerScoreboardResponse = (SoccerScoreboardResponse) response.body();
            if (soccerScoreboardResponse != null) {
                Iterable<SoccerEvent> events = soccerScoreboardResponse.getEvents();
                if (events != null) {
                    for (SoccerEvent footballGame : events) {
                        FootballGame footballGame2 = LiveActivity.toFootballGame(this.activity, footballGame, this.leagueCode);
                        // Events that toFootballGame returns as null are skipped.
                        if (footballGame2 != null) {
                            this.games.add(footballGame2);
                        }
                    }
                }
            }
        }
        // With 3 requests, the third reply to arrive, success or failure, shows whatever games
        // have been gathered.
        if (pendingCounter.element >= this.totalRequests) {
            this.progressBar.setVisibility(View.GONE);
            LiveActivity.showScoreboard(this.activity, this.games);
        }
    }
}
