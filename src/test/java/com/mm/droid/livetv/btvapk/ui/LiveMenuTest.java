/*
 * Opens LiveActivity the way the app does and drives its side menu, panels and periodic upkeep
 * through real views and key events. The static helpers press keyboard buttons by label, deliver
 * remote keys through the window, and read the next started activity; LiveRulesTest reuses
 * pressKey. Waiting on background work goes through await, whose lambda returns null to keep
 * waiting and non-null to stop. Each test checks what the user sees: focus, dialogs, list contents
 * and started intents.
 */
package com.mm.droid.livetv.btvapk.ui;

import static com.mm.droid.livetv.btvapk.ui.LiveScreenTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.GameStatus;
import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.tve.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import androidx.recyclerview.widget.RecyclerView;
import app.leagues.FootballAdapter;
import app.leagues.LeagueTabAdapter;
import app.leagues.MatchViewHolder;
import backend.StubBackend;

/** The side menu, panels and upkeep of the live screen (issue 6), each from LiveActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest extends LiveTestSupport {

    /**
     * Clicks every direct child whose text equals the label. Every child must be a TextView or the
     * cast throws, and a label that matches nothing clicks nothing, silently.
     */
    static void pressKey(ViewGroup keyboard, String label) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            if (label.equals(((TextView) keyboard.getChildAt(i)).getText().toString())) {
                keyboard.getChildAt(i).performClick();
            }
        }
    }

    /** A key pressed on the remote: down and up through the focused window, as the platform delivers it. */
    static void press(LiveActivity live, int keyCode) {
        // Key events dispatched through ViewRootImpl follow the platform focus search, unlike
        // calling dispatchKeyEvent on the activity. The window is first told it has focus so that
        // it accepts them.
        ViewRootImpl window = live.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.dispatchInputEvent(new KeyEvent(action, keyCode));
            // A trivial await between down and up lets work queued by the down event run before
            // the release arrives.
            await(() -> true);
        }
    }

    /**
     * Reads the next intent recorded by Robolectric; it throws if nothing was started, which fails
     * the test.
     */
    static String startedActivity(LiveActivity live) {
        Intent intent = shadowOf(live).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void sideMenuSearchesPlaysAndChecksForUpdates() {
        LiveActivity live = openLive();
        live.binding.btnMenu.requestFocus();
        // DPAD_LEFT from the menu button opens the side menu synchronously, but the search panel
        // inside appears later, hence the await.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, live.binding.menuContent.layoutMenu.getVisibility());
        await(() -> live.binding.menuContent.layoutMenuPesquisar.getVisibility() == View.VISIBLE ? true : null);
        pressKey(live.binding.menuContent.searchKeyboard, "S");
        pressKey(live.binding.menuContent.searchKeyboard, "B");
        // Typing "S" then "B" narrows the results to the one channel whose name contains "SB".
        assertEquals(List.of("SBT"), names(live.searchAdapter.streams));
        await(() -> live.binding.menuContent.searchResults.getChildCount() > 0 ? true : null);
        // Focus is put on a keyboard key (child 5) so that DPAD_RIGHT moves focus out to the
        // results list.
        live.binding.menuContent.searchKeyboard.getChildAt(5).requestFocus();
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(live.binding.menuContent.searchResults, live.getWindow().getDecorView().findFocus());
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // Confirming the result tunes to SBT, stream 102 in the stub's data.
        assertEquals(102, live.currentStreamId);
        live.binding.menuContent.btnMenuPreview.performClick();
        assertTrue(live.getSharedPreferences("PreferenciasApp", 0).getBoolean("preview_enabled", false));
        live.binding.menuContent.btnMenuReportar.performClick();
        // The report dialog's message must contain the device MAC address as the activity reports
        // it.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(live.getMacAddress()));
        live.binding.menuContent.btnMenuAtualizar.performClick();
        // The update check answers asynchronously. The stub's version is not newer than the
        // installed one, so UpdateManager shows its up-to-date dialog.
        await(() -> "Atualização".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())) ? true : null);
        assertEquals("Você já está na versão mais recente.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void renewalPanelShowsTheAccountAndOpensRecharge() {
        LiveActivity live = openLive();
        live.binding.btnRecarregar.performClick();
        assertEquals(View.VISIBLE, live.binding.layoutRecarregar.getVisibility());
        // expDate is stored in seconds, so it is multiplied by 1000 before formatting in the local
        // time zone.
        long exp = Long.parseLong(live.getSharedPreferences("ApolloVivoTvSession", 0).getString("expDate", "0"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(exp * 1000)),
                ((TextView) live.findViewById(R.id.tv_renew_date)).getText().toString());
        // The renewal panel shows the activation code stored by the test session.
        assertEquals("TV2024", ((TextView) live.findViewById(R.id.tv_renew_code)).getText().toString());
        live.findViewById(R.id.btn_recarregar_agora).performClick();
        assertEquals(RecargaActivity.class.getName(), startedActivity(live));
        live.binding.btnMinhaConta.performClick();
        assertEquals(MinhaContaActivity.class.getName(), startedActivity(live));
    }

    @Test
    public void footballPanelLoadsGamesPerLeagueAndPlaysALiveOne() throws Exception {
        Field scoreboard = StubBackend.class.getDeclaredField("scoreboard");
        scoreboard.setAccessible(true);
        ((JsonArray) scoreboard.get(backend)).asList().removeIf(game -> game.getAsJsonObject().get("league").getAsString().equals("fifa.world"));
        LiveActivity live = openLive();
        live.binding.btnFutebol.performClick();
        // 31 date tabs: "all_days" first, then today and the next 29 days.
        assertEquals(31, live.dateAdapter.getItemCount());
        assertEquals("all_days", ((LeagueTab) live.dateAdapter.getTabs().get(0)).getCode());
        RecyclerView games = live.binding.futebol.rvFutebolGames;
        await(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0 ? true : null);
        RecyclerView leagues = live.findViewById(R.id.rv_leagues_vertical);
        // This await inverts the usual pattern: it keeps waiting while the "fifa.world" tab is
        // still listed and stops once it is gone.
        await(() -> ((LeagueTabAdapter) leagues.getAdapter()).getTabs().contains(new LeagueTab("fifa.world", "Copa do Mundo", null)) ? null : true);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
            // Every game row is read through its holder, so all rows must be laid out; the
            // assertion message lists the badges seen.
            badges.add(((MatchViewHolder) games.findViewHolderForAdapterPosition(i)).statusBadge.getText().toString());
        }
        // A postponed game must be labelled "Adiado".
        assertTrue(badges.toString(), badges.contains("Adiado"));
        int brasileirao = ((LeagueTabAdapter) leagues.getAdapter()).getTabs().indexOf(new LeagueTab("bra.1", "Brasileirão", null));
        // Choosing a league builds a new adapter, so the wait compares adapter identity rather
        // than item counts.
        RecyclerView.Adapter before = games.getAdapter();
        ((TextView) leagues.findViewHolderForAdapterPosition(brasileirao).itemView).performClick();
        await(() -> games.getAdapter() != before ? true : null);
        List shown = ((FootballAdapter) games.getAdapter()).games;
        for (Object game : shown) {
            assertEquals("bra.1", ((FootballGame) game).getCompetitionCode());
        }
        // Live games sort first, so the top Brasileirão row is the one that can be played.
        assertEquals(GameStatus.LIVE, ((FootballGame) shown.get(0)).getStatus());
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a live game starts an activity with that game's channel, stream 201, in
        // "stream_id".
        assertEquals(201, shadowOf(live).getNextStartedActivity().getIntExtra("stream_id", 0));
    }

    @Test
    public void sportsPanelShowsAllScoreboardsAndBrazilsGames() {
        LiveActivity live = openLive();
        live.binding.btnSport.performClick();
        // The sports panel lists only the sports channel from the stub.
        assertEquals(List.of("ESPN Brasil"), names(live.sportChannelsAdapter.streams));
        RecyclerView games = (RecyclerView) live.binding.sport.rvSportGames;
        // The games list is read only after the progress bar is gone, that is, after every
        // scoreboard request has answered.
        await(() -> live.binding.sport.pbSport.getVisibility() == View.GONE && games.getAdapter() != null ? true : null);
        RecyclerView brazil = live.findViewById(R.id.rv_brazil_games);
        await(() -> brazil.getAdapter() != null ? true : null);
        assertTrue(brazil.getAdapter().getItemCount() > 0);
        for (Object game : ((FootballAdapter) brazil.getAdapter()).games) {
            String teams = ((FootballGame) game).getHomeTeamName() + ((FootballGame) game).getAwayTeamName();
            // Each game in the Brazil list must have "brasil" or "brazil" in its home or away team
            // name, in any case.
            assertTrue(teams, teams.toLowerCase(Locale.ROOT).matches(".*bra[sz]il.*"));
        }
    }

    @Test
    public void promoBannersAreShown() {
        LiveActivity live = openLive();
        RecyclerView banners = live.findViewById(R.id.rv_banners);
        await(() -> banners.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(1, banners.getAdapter().getItemCount());
    }

    @Test
    public void upkeepRefreshesTheGuideMeasuresSpeedAndBlocksASuspendedAccount() {
        LiveActivity live = openLive();
        // The speed meter has finished its first sample once the text ends in "KB/s".
        await(() -> live.binding.networkSpeedText.getText().toString().endsWith("KB/s") ? true : null);
        await(() -> {
            // The first channel row's guide line counts as loaded once it no longer shows a
            // loading or "Sem ..." placeholder.
            String guide = ((TextView) live.channelsAdapter.getView(0, null, live.binding.lvChannels).findViewById(R.id.tv_epg_info)).getText().toString();
            return guide.startsWith("Carregando") || guide.startsWith("Sem ") ? null : true;
        });
        ConnectivityManager network = live.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Robolectric's active network is given the INTERNET capability so that the scheduled
        // check goes ahead and calls the stub.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // Switching the stored session to the suspended account "carla" makes the next check find
        // it blocked.
        storeSession("carla", "carla-pw", "BLOQ77");
        live.runScheduledCheck();
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(R.id.tvExpiredTitle);
            // The block shows as a custom dialog whose tvExpiredTitle reads "Conta Suspensa".
            return title != null && "Conta Suspensa".equals(title.getText().toString()) ? true : null;
        });
    }
}
