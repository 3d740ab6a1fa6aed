/*
 * Drives the live screen's handler classes directly (actions, tickers, callbacks, listeners) with
 * LiveActivity state set by hand, to pin down their rules. The rules covered are catch-up URLs and
 * archive reach, guide day windows, football date tabs and ranges, scoreboard completion counting,
 * trial and account expiry, and the parental-lock PIN. Times are epoch seconds unless a value is
 * compared with System.currentTimeMillis.
 */
package com.mm.droid.livetv.btvapk.ui;

import static com.mm.droid.livetv.btvapk.ui.LiveMenuTest.pressKey;
import static com.mm.droid.livetv.btvapk.ui.LiveScreenTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.GameStatus;
import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.leagues.LeagueTabAdapter;
import app.leagues.ProgramViewHolder;
import app.livetv.handlers.EpgDateScrollListener;
import app.livetv.handlers.LeagueTabHandler;
import app.livetv.handlers.LiveActionHandler;
import app.livetv.handlers.LiveActivityAction;
import app.livetv.handlers.LiveActivityTicker;
import app.livetv.handlers.ParentalLock;
import app.livetv.handlers.PasswordConfirmListener;
import app.livetv.handlers.ScoreboardCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The rules the live screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest extends LiveTestSupport {

    /**
     * Today plus offset days as local yyyyMMdd, the code format the football date tabs use; day(0)
     * is today.
     */
    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(day.getTime());
    }

    @Test
    public void catchUpPlaysTheTimeshiftOfTheProgrammeOnTheSessionServer() {
        LiveActivity live = openLive();
        List<MediaItem> played = new ArrayList<>();
        // A recording Player replaces the real one so the test can read the MediaItem that
        // catch-up builds without playing anything.
        live.player = new Player() {
            public void addListener(Listener listener) { }
            public void setMediaItem(MediaItem mediaItem) { played.add(mediaItem); }
            public void prepare() { }
            public void play() { }
            public void pause() { }
            public void setPlayWhenReady(boolean playWhenReady) { }
            public void stop() { }
            public void clearMediaItems() { }
            public void release() { }
        };
        live.currentStream = live.streams.get(0);
        long start = System.currentTimeMillis() / 1000 - 7200;
        // A programme that started two hours ago and lasts 5400 s is chosen through action mode 2.
        new LiveActivityAction(live, 2).invoke(new EpgEntity(0, 101, "Jornal Hoje", null, start, start + 5400, null, null));
        String startText = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.getDefault()).format(new Date(start * 1000));
        // Catch-up URL: server, "timeshift", username, password, duration in minutes (5400 / 60 =
        // 90), the start as local yyyy-MM-dd:HH-mm, then the stream id with ".ts".
        assertEquals(backend.url() + "timeshift/ana/ana-2024/90/" + startText + "/101.ts", played.get(0).localConfiguration.uri.toString());
        // Starting catch-up closes the channel info panel.
        assertEquals(View.GONE, live.binding.channelInfo.layoutChannelInfo.getVisibility());
    }

    /**
     * Loads the guide for the programme's local day and collects each row's watch-button
     * visibility; every row must be laid out for its holder to exist.
     */
    static List<Integer> watchButtons(LiveActivity live, EpgEntity programme) {
        live.loadEpgForDate(new Date(programme.getStart_timestamp() * 1000));
        RecyclerView list = live.binding.channelInfo.rvEpgPrograms;
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((ProgramViewHolder) list.findViewHolderForAdapterPosition(i)).watchButton.getVisibility());
        }
        return shown;
    }

    @Test
    public void guideShowsTheChosenLocalDayAndCatchUpReachesBackTheArchiveDays() {
        Calendar noon = Calendar.getInstance();
        noon.set(2026, Calendar.DECEMBER, 15, 12, 30, 0);
        // dayWindow turns any time of day into [local midnight, midnight + 86400] in seconds;
        // 12:30 gives that day's 00:00 as the start.
        long[] window = LiveActivity.dayWindow(noon.getTime());
        Calendar midnight = (Calendar) noon.clone();
        midnight.set(2026, Calendar.DECEMBER, 15, 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis() / 1000, window[0]);
        assertEquals(window[0] + 86400, window[1]);
        LiveActivity live = openLive();
        live.currentStream = live.streams.get(0);
        long now = System.currentTimeMillis() / 1000;
        EpgEntity twoDaysAgo = new EpgEntity(1, 101, "Anteontem", null, now - 2 * 86400 - 3600, now - 2 * 86400, null, null);
        EpgEntity fourDaysAgo = new EpgEntity(2, 101, "Antigo", null, now - 4 * 86400 - 3600, now - 4 * 86400, null, null);
        // The guide is fed from sidebarEpg directly, so only these two programmes are candidates.
        live.sidebarEpg = List.of(twoDaysAgo, fourDaysAgo);
        assertEquals(List.of(View.VISIBLE), watchButtons(live, twoDaysAgo));
        // A programme that ended two days ago can be watched but one that ended four days ago
        // cannot, so catch-up reaches back at least two days and less than four.
        assertEquals(List.of(View.GONE), watchButtons(live, fourDaysAgo));
    }

    @Test
    public void footballDayTabsExtendAllDaysMeansNoDayAndAnEmptyWorldCupTabGoes() {
        LiveActivity live = openLive();
        live.binding.btnFutebol.performClick();
        assertEquals(new LeagueTab(day(0), "Hoje", null), live.dateAdapter.getTabs().get(1));
        // A layout manager that always reports the last tab as visible fakes a scroll to the end
        // of the date tabs.
        LinearLayoutManager atEnd = new LinearLayoutManager(live) {
            @Override
            public int findLastVisibleItemPosition() {
                return live.dateAdapter.getItemCount() - 1;
            }

            @Override
            public int getItemCount() {
                return live.dateAdapter.getItemCount();
            }
        };
        // Scrolling 40 px at the end adds 15 more days: 31 tabs become 46, and the last one, at
        // index 45, is day(44).
        new EpgDateScrollListener(atEnd, live).onScrolled(live.findViewById(com.mm.droid.livetv.tve.R.id.rv_football_dates), 0, 40);
        assertEquals(46, live.dateAdapter.getItemCount());
        assertEquals(day(44), ((LeagueTab) live.dateAdapter.getTabs().get(45)).getCode());
        // Tab index 2 is tomorrow, because index 0 is "all_days" and index 1 is today.
        new LeagueTabHandler(live, 0).invoke(live.dateAdapter.getTabs().get(2), 2);
        assertEquals(day(1), live.selectedDay);
        // Choosing "all_days" clears the day filter instead of storing its code.
        new LeagueTabHandler(live, 0).invoke(live.dateAdapter.getTabs().get(0), 0);
        assertNull(live.selectedDay);
        new LeagueTabHandler(live, 0).invoke(live.dateAdapter.getTabs().get(2), 2);
        live.binding.btnFutebol.performClick();
        live.binding.btnFutebol.performClick();
        // Closing and reopening the panel also clears the chosen day.
        assertNull(live.selectedDay);
        Calendar today = Calendar.getInstance();
        // With no day, the range runs from today to seven days ahead as "yyyyMMdd-yyyyMMdd".
        assertEquals(day(0) + "-" + day(7), LiveActivity.dateRange(null, today));
        await(() -> live.loading ? null : true);
        RecyclerView leagues = live.findViewById(com.mm.droid.livetv.tve.R.id.rv_leagues_vertical);
        live.selectedLeague = "fifa.world";
        // With "fifa.world" selected and no games for it, invoke(false) removes that tab and
        // clears the league selection.
        new LiveActionHandler(live, 0, leagues).invoke(false);
        assertFalse(((LeagueTabAdapter) leagues.getAdapter()).getTabs().contains(new LeagueTab("fifa.world", "Copa do Mundo", null)));
        assertNull(live.selectedLeague);
        // A chosen day gives a range of that single day code, with no dash.
        assertEquals(day(3), LiveActivity.dateRange(day(3), today));
    }

    @Test
    public void scoreboardsShowOnceEveryRequestHasAnsweredFailuresIncluded() {
        LiveActivity live = openLive();
        ProgressBar progress = live.binding.sport.pbSport;
        progress.setVisibility(View.VISIBLE);
        // The shared counter counts answers across all callbacks; 2 is the number expected before
        // the list is shown.
        Ref.IntRef answered = new Ref.IntRef();
        ArrayList games = new ArrayList();
        Call call = ApiClient.INSTANCE.getEspnService().getScoreboard("soccer", "bra.1");
        // A failure still counts as an answer, but with one of two answered the progress bar stays
        // up.
        new ScoreboardCallback(answered, 2, progress, live, games, "bra.1").onFailure(call, new IOException("offline"));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Gson's parser accepts the single-quoted JSON. State "in" should map to a live game, and
        // the league code to its display name.
        SoccerScoreboardResponse board = new Gson().fromJson("{'events': [{'id': '9', 'date': '2026-12-15T21:30Z',"
                + " 'competitions': [{'competitors': [{'homeAway': 'home', 'score': '1', 'team': {'displayName': 'Flamengo'}},"
                + " {'homeAway': 'away', 'score': '0', 'team': {'displayName': 'Palmeiras'}}]}],"
                + " 'status': {'type': {'state': 'in', 'name': 'STATUS_IN_PROGRESS'}}}]}", SoccerScoreboardResponse.class);
        new ScoreboardCallback(answered, 2, progress, live, games, "bra.1")
                .onResponse(call, Response.success(board));
        // The second answer completes the count, so the progress bar hides and the collected games
        // are shown.
        assertEquals(View.GONE, progress.getVisibility());
        RecyclerView list = (RecyclerView) live.binding.sport.rvSportGames;
        FootballGame game = (FootballGame) ((app.leagues.FootballAdapter) list.getAdapter()).games.get(0);
        // The league code "bra.1" given to the callback becomes the competition name
        // "Brasileirão".
        assertEquals("Brasileirão", game.getCompetitionName());
        assertEquals(GameStatus.LIVE, game.getStatus());
    }

    @Test
    public void anExpiredTrialOrAccountGoesBackToLogin() {
        LiveActivity live = openLive();
        // A trial that ends a minute from now must not trigger logout on the ticker's tick.
        live.getSharedPreferences("ApolloVivoTvSession", 0).edit().putBoolean("wasTrial", true)
                .putLong("trialExpiresAt", System.currentTimeMillis() + 60000).commit();
        new LiveActivityTicker(live, 2).run();
        assertNull(shadowOf(live).getNextStartedActivity());
        live.getSharedPreferences("ApolloVivoTvSession", 0).edit().putLong("trialExpiresAt", System.currentTimeMillis() - 1000).commit();
        new LiveActivityTicker(live, 2).run();
        Intent login = shadowOf(live).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A trial that has run out sends the user back to login with "trial_ended" set.
        assertTrue(login.getBooleanExtra("trial_ended", false));
        LiveActivity again = openLive();
        // Expired accounts are detected by the scheduled server check, not by the ticker, so the
        // login intent arrives asynchronously.
        storeSession("bruno", "bruno-pw", "VENCIDO1");
        again.runScheduledCheck();
        await(() -> {
            Intent next = shadowOf(again).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? true : null;
        });
    }

    @Test
    public void lockKeypadCreatesThenChecksThePinAndTheRowPasswordUnlocksTheSession() {
        LiveActivity live = openLive();
        live.binding.menuContent.btnBloqueio.performClick();
        for (String key : new String[]{"1", "2", "3", "4"}) {
            pressKey(live.binding.menuContent.layoutSenhaBloqueio, key);
        }
        // The PIN display masks each digit entered as a dot.
        assertEquals("••••", live.binding.menuContent.tvPinDisplay.getText().toString());
        // With no PIN stored yet, the first OK saves the four digits entered as the new PIN.
        pressKey(live.binding.menuContent.layoutSenhaBloqueio, "OK");
        assertEquals("✅ Senha criada com sucesso!", ShadowToast.getTextOfLatestToast());
        // The lock panel lists only the adult channel.
        assertEquals(List.of("Canal Adulto"), names(live.bloqueioAdapter.streams));
        // Once a PIN exists, OK checks the entry against it, so "4321" is rejected.
        for (String key : new String[]{"4", "3", "2", "1", "OK"}) {
            pressKey(live.binding.menuContent.layoutSenhaBloqueio, key);
        }
        assertEquals("❌ Senha incorreta!", ShadowToast.getTextOfLatestToast());
        EditText typed = new EditText(live);
        typed.setText("0000");
        // The row's password dialog unlocks with "0000", separate from the PIN just created, and
        // then tunes to that row's stream, 401.
        new PasswordConfirmListener(typed, live.channelsAdapter, live.streams.get(5)).onClick(null, 0);
        assertTrue(ParentalLock.adultUnlocked);
        assertEquals(401, live.currentStreamId);
        // adultUnlocked is static, so it is reset here to keep the unlock from leaking into later
        // tests.
        ParentalLock.adultUnlocked = false;
    }
}
