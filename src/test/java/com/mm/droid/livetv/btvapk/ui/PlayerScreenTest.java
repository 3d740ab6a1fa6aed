/*
 * Tests the full-screen player as the live screen's sports list opens it: normal playback with its
 * loading view and overlays, the now-and-next guide, and the retry limit on a failing stream. Each
 * test first stores a password in the session, since the stored password decides whether the
 * stream loads, and then builds PlayerActivity from the intent the live screen started.
 */
package com.mm.droid.livetv.btvapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The full-screen player (issue 7), opened from the live screen's sports channels. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends LiveTestSupport {

    /**
     * Returns an unstarted controller so a test can check state between create and start; the
     * password is stored before the sport channel is chosen, so the player's intent and requests
     * use it.
     */
    private ActivityController<PlayerActivity> player(String password) {
        LiveActivity live = openLive();
        live.getSharedPreferences("ApolloVivoTvSession", 0).edit().putString("password", password).commit();
        live.binding.btnSport.performClick();
        // Position 0 with id 201 is the first sports channel; the click starts PlayerActivity
        // instead of playing inline.
        live.binding.sport.lvSportChannels.performItemClick(null, 0, 201);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(live).getNextStartedActivity());
    }

    private PlayerActivity openPlayer(String password) {
        return player(password).setup().get();
    }

    @Test
    public void playsWithLoadingViewAndHidesTheOverlay() {
        // Only create has run, so the loading view must already be visible before playback starts.
        ActivityController<PlayerActivity> controller = player("ana-2024").create();
        PlayerActivity player = controller.get();
        assertEquals(View.VISIBLE, player.binding.loadingView.getVisibility());
        controller.start().resume().visible();
        assertEquals("ESPN Brasil", player.binding.channelName.getText().toString());
        await(() -> player.binding.loadingView.getVisibility() == View.GONE ? true : null);
        assertEquals(0, player.retryCount);
        assertEquals(View.VISIBLE, player.binding.controls.getVisibility());
        // The controls and header are shown when playback begins and hidden later by themselves,
        // so both must end up GONE.
        await(() -> player.binding.controls.getVisibility() == View.GONE && player.binding.header.getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void showsNowAndNextFromTheDownloadedGuide() {
        PlayerActivity player = openPlayer("ana-2024");
        long now = System.currentTimeMillis() / 1000;
        // The expected titles come from the same database queries at the same second, so the check
        // holds once the guide download has finished.
        EpgEntity current = await(() -> AppDatabase.Companion.getDatabase(player).epgDao().getCurrentProgram(201, now));
        EpgEntity next = AppDatabase.Companion.getDatabase(player).epgDao().getNextProgram(201, now);
        await(() -> player.binding.nowTitle.getText().toString().equals("Agora: " + current.getTitle()) ? true : null);
        await(() -> player.binding.nextTitle.getText().toString().equals("Depois: " + next.getTitle()) ? true : null);
        // The start time is checked only for exactly five characters, whatever the programme.
        assertEquals(5, player.binding.startTime.getText().length());
        int progress = player.binding.progressBar.getProgress();
        // Progress is a percentage of the current programme, so it must lie within 0 to 100.
        assertTrue(progress >= 0 && progress <= 100);
    }

    @Test
    public void aFailingStreamIsRetriedUpToTheLimitThenTheCloseDialogLeaves() {
        // With the wrong password every attempt fails, and the close dialog only appears once
        // retryCount has reached maxRetries.
        PlayerActivity player = openPlayer("wrong");
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(player.maxRetries, player.retryCount);
        // The dialog's positive button finishes the player instead of trying again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(player.isFinishing());
    }
}
