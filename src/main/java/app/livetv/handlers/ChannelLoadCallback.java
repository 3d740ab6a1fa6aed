/*
 * Handles the results of Retrofit calls, reusing one set of fields under three layouts; the
 * constructor chooses the layout and `mode` records which one is in use. Modes 0 and 1 form a
 * pair. Each stores a successful body in its own ref, sets its own done flag, and passes both refs
 * and both flags to SplashActivity.onRequestFinished. Unknown-host and connect failures go to
 * SplashActivity.handleOffline instead. Mode 2 filters each scoreboard response into a shared
 * games list and id set, and counts every answer, success or failure, in a shared counter. When
 * the count reaches the number of scoreboard feeds, it hides the progress bar and shows the
 * prepared games.
 */
package app.livetv.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.SoccerEvent;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.SplashActivity;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Request callback with three uses: modes 0 and 1 are the two startup requests of the splash
 * screen, mode 2 collects scoreboard games for the live screen.
 */
public final class ChannelLoadCallback implements retrofit2.Callback {
    /**
     * Set only by the constructors: 0 and 1 by the two splash overloads, 2 by the scoreboard one.
     * Every cast in the callbacks assumes the field layout of the constructor that set it.
     */
    public final int mode;
    /** Ref filled by this request (modes 0, 1) or the finished-request counter (mode 2). */
    public final Serializable resultRef;
    /** Ref filled by the sibling request (modes 0, 1) or the progress bar (mode 2). */
    public final Object otherRef;
    /** Done flag of this request (modes 0, 1) or the live activity (mode 2). */
    public final Object doneFlag;
    /** Done flag of the sibling request (modes 0, 1) or the collected games (mode 2). */
    public final Object otherDoneFlag;
    /** Splash activity (modes 0, 1) or the games list (mode 2). */
    public final KeyEvent.Callback host;
    /** Text argument (modes 0, 1) or the empty-state view (mode 2). */
    public final Object extra;
    /**
     * Passed unchanged to onRequestFinished in modes 0 and 1, and given to toFootballGame along
     * with every event in mode 2.
     */
    public final String query;
    /** Text argument (modes 0, 1) or the ids of games already added (mode 2). */
    public final Serializable extraData;

    /**
     * Mode 0 request: its body goes into resultRef and its finish state into doneFlag, while the
     * sibling's ref and flag are kept only to be passed on.
     */
    public ChannelLoadCallback(kotlin.jvm.internal.Ref.ObjectRef resultRef, kotlin.jvm.internal.Ref.BooleanRef doneFlag,
                               SplashActivity activity, kotlin.jvm.internal.Ref.BooleanRef otherDoneFlag,
                               kotlin.jvm.internal.Ref.ObjectRef otherRef, String query,
                               String extra, String extraData) {
        mode = 0;
        this.resultRef = resultRef;
        this.doneFlag = doneFlag;
        this.host = activity;
        this.otherDoneFlag = otherDoneFlag;
        this.otherRef = otherRef;
        this.query = query;
        this.extra = extra;
        this.extraData = extraData;
    }

    /**
     * Mode 1 request, the sibling of mode 0. Its body is read as a List, because the size of that
     * list is shown in the status text.
     */
    public ChannelLoadCallback(kotlin.jvm.internal.Ref.ObjectRef resultRef, SplashActivity activity,
                               kotlin.jvm.internal.Ref.BooleanRef doneFlag, kotlin.jvm.internal.Ref.BooleanRef otherDoneFlag,
                               String query, String extra,
                               String extraData, kotlin.jvm.internal.Ref.ObjectRef otherRef) {
        mode = 1;
        this.resultRef = resultRef;
        this.host = activity;
        this.doneFlag = doneFlag;
        this.otherDoneFlag = otherDoneFlag;
        this.query = query;
        this.extra = extra;
        this.extraData = extraData;
        this.otherRef = otherRef;
    }

    /**
     * Mode 2 request, one instance per feed. The counter, games list and id set must be the same
     * objects for every feed of one load, because showing the games depends on the counter
     * reaching the feed count.
     */
    public ChannelLoadCallback(kotlin.jvm.internal.Ref.IntRef counter, ProgressBar progress,
                               LiveActivity activity, ArrayList results,
                               RecyclerView list, LinearLayout emptyView,
                               String query,
                               HashSet seenIds) {
        mode = 2;
        this.resultRef = counter;
        this.otherRef = progress;
        this.doneFlag = activity;
        this.otherDoneFlag = results;
        this.host = list;
        this.extra = emptyView;
        this.query = query;
        this.extraData = seenIds;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        switch (mode) {
            case 0:
                // Kotlin null checks: a null call or throwable throws here, before any state
                // changes.
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Any other failure, such as a timeout or a body that cannot be parsed, counts as
                // this request finishing with no result. resultRef keeps whatever it held, the
                // flag is set and the pair is reported.
                if (!(t instanceof UnknownHostException) && !(t instanceof ConnectException)) {
                    kotlin.jvm.internal.Ref.BooleanRef ownFlag = (kotlin.jvm.internal.Ref.BooleanRef) doneFlag;
                    ownFlag.element = true;
                    SplashActivity splashActivity = (SplashActivity) host;
                    // The arguments are in the mirror order of mode 1's call. Either way,
                    // onRequestFinished receives mode 1's ref first, mode 0's flag third, mode 1's
                    // flag fourth and mode 0's ref last.
                    SplashActivity.onRequestFinished((kotlin.jvm.internal.Ref.ObjectRef) otherRef, splashActivity, ownFlag, (kotlin.jvm.internal.Ref.BooleanRef) otherDoneFlag, query, (String) extra, (String) extraData, (kotlin.jvm.internal.Ref.ObjectRef) resultRef);
                } else {
                    SplashActivity splashActivity = (SplashActivity) host;
                    // offlineHandled lives on the activity, so only the first failing request that
                    // finds it unset calls handleOffline. On this path no done flag is set and
                    // onRequestFinished is not called.
                    if (!splashActivity.offlineHandled) {
                        splashActivity.offlineHandled = true;
                        SplashActivity.handleOffline(splashActivity);
                    }
                }
                return;
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                SplashActivity splashActivity2 = (SplashActivity) host;
                // The error text is shown on every failure of this request, before the failure
                // type is checked, so it also appears on the offline path.
                splashActivity2.setStatusText("Erro de conexão");
                if (!(t instanceof UnknownHostException) && !(t instanceof ConnectException)) {
                    kotlin.jvm.internal.Ref.BooleanRef ownFlag = (kotlin.jvm.internal.Ref.BooleanRef) doneFlag;
                    ownFlag.element = true;
                    // Same slot layout as mode 0's call: this request's ref comes first and its
                    // flag fourth.
                    SplashActivity.onRequestFinished((kotlin.jvm.internal.Ref.ObjectRef) resultRef, splashActivity2, (kotlin.jvm.internal.Ref.BooleanRef) otherDoneFlag, ownFlag, query, (String) extra, (String) extraData, (kotlin.jvm.internal.Ref.ObjectRef) otherRef);
                } else if (!splashActivity2.offlineHandled) {
                    splashActivity2.offlineHandled = true;
                    SplashActivity.handleOffline(splashActivity2);
                }
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // The pre-increment counts this failed feed as answered. Example: with three
                // feeds, the display runs on the third answer, whatever mix of successes and
                // failures came before.
                if (++((kotlin.jvm.internal.Ref.IntRef) resultRef).element >= LiveActivity.SCOREBOARD_FEEDS.size()) {
                    ((ProgressBar) otherRef).setVisibility(View.GONE);
                    // prepareGames receives the shared games list, which is empty if no feed
                    // produced a match. Its result and the empty-state view are passed to
                    // showGames.
                    LiveActivity.showGames(((LiveActivity) doneFlag).prepareGames((List) otherDoneFlag), (RecyclerView) host, (LinearLayout) extra);
                }
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // A failed HTTP status or a null body leaves resultRef unchanged. The request is
                // still marked done and reported below.
                if (response.isSuccessful()) {
                    Object body = response.body();
                    if (body != null) {
                        ((kotlin.jvm.internal.Ref.ObjectRef) resultRef).element = body;
                    }
                }
                // The flag is set before onRequestFinished runs, so that call already sees this
                // request as finished.
                kotlin.jvm.internal.Ref.BooleanRef ownFlag = (kotlin.jvm.internal.Ref.BooleanRef) doneFlag;
                ownFlag.element = true;
                SplashActivity splashActivity = (SplashActivity) host;
                SplashActivity.onRequestFinished((kotlin.jvm.internal.Ref.ObjectRef) otherRef, splashActivity, ownFlag, (kotlin.jvm.internal.Ref.BooleanRef) otherDoneFlag, query, (String) extra, (String) extraData, (kotlin.jvm.internal.Ref.ObjectRef) resultRef);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object body = response.body();
                    if (body != null) {
                        // Example: a body holding 120 streams sets the status text to "120 canais
                        // encontrados...".
                        kotlin.jvm.internal.Ref.ObjectRef streamsTarget = (kotlin.jvm.internal.Ref.ObjectRef) resultRef;
                        streamsTarget.element = body;
                        ((SplashActivity) host).setStatusText(((List) streamsTarget.element).size() + " canais encontrados...");
                    }
                }
                kotlin.jvm.internal.Ref.BooleanRef ownFlag = (kotlin.jvm.internal.Ref.BooleanRef) doneFlag;
                ownFlag.element = true;
                SplashActivity splashActivity = (SplashActivity) host;
                SplashActivity.onRequestFinished((kotlin.jvm.internal.Ref.ObjectRef) resultRef, splashActivity, (kotlin.jvm.internal.Ref.BooleanRef) otherDoneFlag, ownFlag, query, (String) extra, (String) extraData, (kotlin.jvm.internal.Ref.ObjectRef) otherRef);
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // A failed status, a null body or null events all fall through to the counter
                // step, so a feed with nothing usable still counts as answered.
                if (response.isSuccessful()) {
                    SoccerScoreboardResponse scoreboard = (SoccerScoreboardResponse) response.body();
                    if (scoreboard != null) {
                        Iterable events = scoreboard.getEvents();
                        if (events != null) {
                            LiveActivity liveActivity = (LiveActivity) doneFlag;
                            HashSet seenIds = (HashSet) extraData;
                            List games = (List) otherDoneFlag;
                            for (SoccerEvent event : (Iterable<SoccerEvent>) events) {
                                // When toFootballGame returns null, the event is skipped and the
                                // id set is left untouched.
                                FootballGame entry = LiveActivity.toFootballGame(liveActivity, event, query);
                                if (entry != null) {
                                    // Team names are lowered with Locale.ROOT, so the
                                    // case-sensitive contains checks below match "Brazil",
                                    // "BRASIL" and the like on any device locale.
                                    String home = entry.getHomeTeamName().toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(home, "toLowerCase(...)");
                                    String away = entry.getAwayTeamName().toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(away, "toLowerCase(...)");
                                    // Only games with a Brazilian team are kept, each game once
                                    if ((kotlin.text.StringsKt.contains(home, "brazil", false) || kotlin.text.StringsKt.contains(home, "brasil", false)
                                            || kotlin.text.StringsKt.contains(away, "brazil", false) || kotlin.text.StringsKt.contains(away, "brasil", false))
                                            && seenIds.add(entry.getId())) {
                                        // seenIds.add returns false for an id already present, so
                                        // a game listed by two feeds is added once. It runs only
                                        // after a team name has matched, so non-matching games
                                        // never enter the set.
                                        games.add(entry);
                                    }
                                }
                            }
                        }
                    }
                }
                // Same completion step as in onFailure: the display runs once the shared count
                // reaches the feed count.
                if (++((kotlin.jvm.internal.Ref.IntRef) resultRef).element >= LiveActivity.SCOREBOARD_FEEDS.size()) {
                    ((ProgressBar) otherRef).setVisibility(View.GONE);
                    LiveActivity.showGames(((LiveActivity) doneFlag).prepareGames((List) otherDoneFlag), (RecyclerView) host, (LinearLayout) extra);
                }
                return;
        }
    }
}
