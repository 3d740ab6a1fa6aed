/*
 * Drives the live TV screen end to end under Robolectric against the stub backend, always starting
 * from openLive so the activity has the intent the splash screen builds and a loaded channel list.
 * Each test acts through the real views, adapters and player, then checks state fields that
 * LiveActivity leaves reachable (streams, channelsAdapter, currentStreamId, player). Asynchronous
 * work such as playback, database writes and guide downloads is waited for with await, which
 * advances the main looper until a condition returns non-null. The static helpers below turn
 * streams into name lists, click a category tab by its label and answer the latest PIN dialog.
 */
package com.mm.droid.livetv.btvapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;
import com.mm.droid.livetv.tve.R;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import app.leagues.LeagueTabAdapter;
import app.leagues.ProgramAdapter;
import app.leagues.ProgramViewHolder;

/** The live screen's core jobs (issue 5), each from LiveActivity as the splash screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest extends LiveTestSupport {

    /**
     * Maps streams to their display names in order, so a whole channel list can be compared with a
     * single List.of.
     */
    static List<String> names(List<XtreamStream> streams) {
        List<String> names = new ArrayList<>();
        for (XtreamStream stream : streams) {
            names.add(stream.getName());
        }
        return names;
    }

    /**
     * Finds the tab's position by its label in the adapter's tab list and clicks that row's view,
     * so the activity's own click handler runs; the row must already be laid out, or
     * findViewHolderForAdapterPosition gives null.
     */
    static void clickTab(LiveActivity live, String name) {
        LeagueTabAdapter tabs = (LeagueTabAdapter) live.binding.rvCategories.getAdapter();
        RecyclerView.ViewHolder row = live.binding.rvCategories.findViewHolderForAdapterPosition(tabs.getTabs().indexOf(name));
        row.itemView.performClick();
    }

    /**
     * Acts on whichever dialog opened most recently, so a PIN dialog must be open before the call;
     * it types the PIN, then presses confirm.
     */
    static void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pin)).setText(pin);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void categoriesListTheirChannels() {
        LiveActivity live = openLive();
        // The two fixed tabs, all channels and favourites, come before the server's categories, in
        // the order the server sends them.
        assertEquals(List.of("TODOS", "FAVORITOS", "Esportes", "Abertos", "Infantil", "Adultos"),
                ((LeagueTabAdapter) live.binding.rvCategories.getAdapter()).getTabs());
        // Position 1 of the unfiltered list is the second channel; getView builds that row the way
        // the ListView would.
        View row = live.channelsAdapter.getView(1, null, live.binding.lvChannels);
        assertEquals("SBT", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
        clickTab(live, "Infantil");
        assertEquals(List.of("Cartoon"), names(live.channelsAdapter.streams));
    }

    @Test
    public void aRowOrATypedNumberPlaysItsChannelAndFailuresAreRetried() {
        LiveActivity live = openLive();
        List<Integer> states = new ArrayList<>();
        live.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        ListView list = live.binding.lvChannels;
        // Position 1 with id 102 clicks the SBT row, so the playing stream id must follow the
        // clicked row's id.
        list.performItemClick(null, 1, 102);
        assertEquals(102, live.currentStreamId);
        assertEquals("SBT", live.binding.channelTitle.getText().toString());
        // The listener was added before the click, so it records every state of this playback;
        // READY proves the stream actually loaded.
        await(() -> states.contains(Player.STATE_READY) ? true : null);
        assertEquals(View.GONE, live.binding.loadingView.getVisibility());
        // A digit key first shows the typed number in an overlay, and only after a delay switches
        // to channel 3 (stream 103), which is why the switch is awaited and not checked at once.
        live.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        assertEquals("3", live.binding.channelNumberOverlay.getText().toString());
        await(() -> live.currentStreamId == 103 ? true : null);
        assertEquals(View.GONE, live.binding.channelNumberOverlay.getVisibility());
        // After the stored password is changed, stream requests made from here on are expected to
        // fail, which drives the retry path.
        live.getSharedPreferences("ApolloVivoTvSession", 0).edit().putString("password", "errada").commit();
        // Clearing the states drops those of earlier playbacks, so only BUFFERING states from this
        // attempt and its retries are counted.
        states.clear();
        live.playStream(live.streams.get(0));
        await(() -> "Erro ao reproduzir canal.".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // The first attempt plus each retry enters BUFFERING once, so with maxRetries of 3 the
        // count must be 4; an extra or missing retry changes it.
        assertEquals(1 + live.maxRetries, java.util.Collections.frequency(states, Player.STATE_BUFFERING));
    }

    @Test
    public void adultCategoryAsksToCreateAndThenToEnterThePin() {
        LiveActivity live = openLive();
        clickTab(live, "Adultos");
        // No PIN is stored yet, so the first visit to the adult tab opens the create-PIN dialog
        // and not the entry dialog.
        assertEquals("CRIAR SENHA", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        enterPin("1234");
        // The PIN just created also unlocks the tab, so its channel shows straight away.
        assertEquals(List.of("Canal Adulto"), names(live.channelsAdapter.streams));
        clickTab(live, "Abertos");
        clickTab(live, "Adultos");
        // Leaving and coming back asks again, now with the entry dialog, since a PIN exists.
        assertEquals("CONTEÚDO ADULTO", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        enterPin("9999");
        assertEquals("❌ Senha incorreta!", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the list on the category that was open before, here the free
        // channels, and the same dialog stays open for a second try.
        assertEquals(List.of("Globo", "SBT", "Record HD"), names(live.channelsAdapter.streams));
        enterPin("1234");
        assertEquals(List.of("Canal Adulto"), names(live.channelsAdapter.streams));
    }

    @Test
    public void aLockedChannelAsksForThePinAndPlaysOnceItIsRight() {
        LiveActivity live = openLive();
        // A stored PIN makes the locked channel ask for entry, not creation.
        live.getSharedPreferences("ApolloVivoTvSession", 0).edit().putString("parentalPin", "1234").commit();
        // Position 5 with id 401 is the adult channel in the unfiltered list.
        live.binding.lvChannels.performItemClick(null, 5, 401);
        assertEquals("CONTEÚDO ADULTO", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        enterPin("9999");
        assertEquals("❌ Senha incorreta!", ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the channel that was already playing, 101, stays current.
        assertEquals(101, live.currentStreamId);
        enterPin("1234");
        assertEquals(401, live.currentStreamId);
        assertEquals("Canal Adulto", live.binding.channelTitle.getText().toString());
    }

    @Test
    public void longPressMarksAFavouriteThatSurvivesARestart() {
        LiveActivity live = openLive();
        ListView list = live.binding.lvChannels;
        // Calls the long-press listener directly on the SBT row (position 1, id 102), which
        // toggles its favourite flag.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 102);
        clickTab(live, "FAVORITOS");
        assertEquals(List.of("SBT"), names(live.channelsAdapter.streams));
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // The favourite is written to the database off the main thread, so the test waits until
        // row 1 of the stored streams, SBT, carries the flag before it starts a new activity.
        await(() -> db.xtreamDao().getAllStreams().get(1).isFavorite() ? true : null);
        // A fresh LiveActivity without the splash intent must rebuild its list from the database,
        // which proves the flag survived.
        LiveActivity again = Robolectric.buildActivity(LiveActivity.class).setup().get();
        await(() -> again.channelsReady ? true : null);
        assertTrue(again.channelsAdapter.streams.get(1).isFavorite());
        // The menu's favourites button fills a separate adapter, menuFavoritesAdapter, which must
        // show the same favourite.
        again.binding.menuContent.btnFavorites.performClick();
        assertEquals(List.of("SBT"), names(again.menuFavoritesAdapter.streams));
    }

    @Test
    public void guideShowsNowNextTheDaysProgrammesAndSetsReminders() {
        LiveActivity live = openLive();
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // Waits until the guide for stream 101 has been saved, then refreshData lets the screen
        // read it.
        await(() -> db.epgDao().getEpgByStreamId(101).isEmpty() ? null : true);
        live.refreshData();
        // The negative lookahead fails when the label shows the empty-guide placeholder, so the
        // line only passes once a real programme title appears.
        await(() -> live.binding.tvCurrentProgram.getText().toString().matches("Atual: (?!Sem programação).+") ? true : null);
        // The same check for the next programme, where the rejected placeholder is the ellipsis.
        assertTrue(live.binding.tvNextProgram.getText().toString().matches("Próximo: (?!\\.\\.\\.).+"));
        live.openChannelOptions(live.streams.get(0));
        RecyclerView programs = live.binding.channelInfo.rvEpgPrograms;
        await(() -> programs.getAdapter() != null && programs.getAdapter().getItemCount() > 0 ? true : null);
        View first = programs.findViewHolderForAdapterPosition(0).itemView;
        // Focusing a programme row fills the programme info panel; the focus listener is called
        // directly instead of moving focus.
        first.getOnFocusChangeListener().onFocusChange(first, true);
        EpgEntity programme = (EpgEntity) ((ProgramAdapter) programs.getAdapter()).programs.get(0);
        assertEquals(programme.getTitle(), live.binding.programInfo.title.getText().toString());
        // Moving the guide three hours ahead brings in programmes that have not started, and only
        // those show a reminder button.
        live.loadEpgForDate(new Date(System.currentTimeMillis() + 3 * 3600000L));
        int row = 0;
        // Walks down the rows until one with a visible reminder button turns up; a row that is not
        // laid out gives null here and the test stops with an exception.
        while (((ProgramViewHolder) programs.findViewHolderForAdapterPosition(row)).reminderButton.getVisibility() != View.VISIBLE) {
            row++;
        }
        ((ProgramViewHolder) programs.findViewHolderForAdapterPosition(row)).reminderButton.performClick();
        // The programme at the same row index is the one the reminder was set for, and its title
        // must appear in the toast.
        EpgEntity upcoming = (EpgEntity) ((ProgramAdapter) programs.getAdapter()).programs.get(row);
        assertEquals("Lembrete configurado para " + upcoming.getTitle(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catchUpPlaysTheTimeshiftStreamOfAnEndedProgramme() throws Exception {
        LiveActivity live = openLive();
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        await(() -> db.epgDao().getEpgByStreamId(101).isEmpty() ? null : true);
        live.openChannelOptions(live.streams.get(0));
        // Three hours back brings in programmes that have already ended, and only those show a
        // watch button for catch-up.
        live.loadEpgForDate(new Date(System.currentTimeMillis() - 3 * 3600000L));
        RecyclerView programs = live.binding.channelInfo.rvEpgPrograms;
        int row = 0;
        while (((ProgramViewHolder) programs.findViewHolderForAdapterPosition(row)).watchButton.getVisibility() != View.VISIBLE) {
            row++;
        }
        List<Object> events = new ArrayList<>();
        live.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                events.add(state);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                events.add(error);
            }
        });
        ((ProgramViewHolder) programs.findViewHolderForAdapterPosition(row)).watchButton.performClick();
        await(() -> events.contains(Player.STATE_READY) ? true : null);
        // Reads the player's current media item by reflection, since the URL the button built is
        // not kept anywhere else the test can reach.
        Field item = ExoPlayer.class.getDeclaredField("mediaItem");
        item.setAccessible(true);
        String url = ((MediaItem) item.get(live.player)).localConfiguration.uri.toString();
        // The catch-up path holds the session's user and password, a duration of 60, a start stamp
        // of digits and dashes separated by a colon, and stream 101.
        assertTrue(url, url.matches(backend.url() + "timeshift/ana/ana-2024/60/[0-9-]+:[0-9-]+/101\\.ts"));
        // The last two states are checked, not the whole list, because the listener was added
        // while the live channel could still be changing state.
        assertEquals(List.of(Player.STATE_BUFFERING, Player.STATE_READY), events.subList(events.size() - 2, events.size()));
        assertTrue(events.stream().noneMatch(PlaybackException.class::isInstance));
        // The start stamp is built in the same format as the app's catch-up path, but four days
        // back; the stub backend must answer it with 404.
        String outside = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 4 * 86400000L));
        HttpURLConnection old = (HttpURLConnection) new URL(backend.url() + "timeshift/ana/ana-2024/60/" + outside + "/101.ts").openConnection();
        assertEquals(404, old.getResponseCode());
    }
}
