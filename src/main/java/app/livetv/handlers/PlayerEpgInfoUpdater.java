/*
 * Writes one channel's now and next programme into the player screen: the current row's title,
 * start and end times and progress bar, then the next row's title. The programme loader posts it
 * to the main thread with the rows it read and the second it read them at. It touches only the
 * activity's binding views. Every access rereads the binding and throws
 * UninitializedPropertyAccessException naming binding when it is unset, so it must only run after
 * the activity has inflated its layout. The now and next parts are handled independently, so
 * either one may show a placeholder.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.local.EpgEntity;
import com.mm.droid.livetv.btvapk.ui.PlayerActivity;

import app.binding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fills the player's now and next EPG lines and its progress bar. current and next may each be
 * null.
 */
public final class PlayerEpgInfoUpdater implements Runnable {

    public final EpgEntity current;

    public final PlayerActivity activity;

    /**
     * Epoch seconds at which current was chosen, not the time run executes; a late post makes the
     * bar lag by that delay.
     */
    public final long now;

    public final EpgEntity next;

    /**
     * Parameter order is current, activity, now, next, matching the loader's call; swapping the
     * two EpgEntity arguments still compiles but swaps the lines.
     */
    public PlayerEpgInfoUpdater(EpgEntity epgEntity, PlayerActivity playerActivity, long j, EpgEntity epgEntity2) {
        this.current = epgEntity;
        this.activity = playerActivity;
        this.now = j;
        this.next = epgEntity2;
    }

    @Override
    public final void run() {
        // EPG timestamps are in seconds
        long j = 1000;
        EpgEntity epgEntity = this.current;
        PlayerActivity playerActivity = this.activity;
        if (epgEntity != null) {
            PlayerBinding playerBinding = playerActivity.binding;
            if (playerBinding == null) {
                // Always throws, so the line after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A null title is concatenated as "Agora: null".
            playerBinding.nowTitle.setText("Agora: " + epgEntity.getTitle());
            // Times are formatted in the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Timestamps become milliseconds only for display. The progress math below stays in
            // seconds, so now must be in seconds too.
            long start_timestamp = epgEntity.getStart_timestamp() * j;
            long stop_timestamp = epgEntity.getStop_timestamp() * j;
            PlayerBinding playerBinding2 = playerActivity.binding;
            if (playerBinding2 != null) {
                playerBinding2.startTime.setText(simpleDateFormat.format(new Date(start_timestamp)));
                PlayerBinding playerBinding3 = playerActivity.binding;
                if (playerBinding3 != null) {
                    playerBinding3.endTime.setText(simpleDateFormat.format(new Date(stop_timestamp)));
                    // Programme length in seconds, the divisor of the percentage.
                    long stop_timestamp2 = epgEntity.getStop_timestamp() - epgEntity.getStart_timestamp();
                    // Seconds elapsed since the start; negative if now is before it.
                    long start_timestamp2 = this.now - epgEntity.getStart_timestamp();
                    // A zero or negative length skips the bar update, so the bar keeps its
                    // previous value and no division by zero happens.
                    if (stop_timestamp2 > 0) {
                        // Example: start 1000, stop 4600 and now 1900 give 900 / 3600 = 25. Before
                        // the start the result is negative.
                        int i = (int) ((((double) start_timestamp2) / ((double) stop_timestamp2)) * 100.0d);
                        PlayerBinding playerBinding4 = playerActivity.binding;
                        if (playerBinding4 != null) {
                            // Only the upper end is capped. For example, now 5000 against a 1000
                            // to 4600 programme gives 111 and shows 100.
                            playerBinding4.progressBar.setProgress(kotlin.ranges.RangesKt.coerceAtMost(i, 100));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            PlayerBinding playerBinding5 = playerActivity.binding;
            if (playerBinding5 != null) {
                // Without a current programme the bar is reset to 0 rather than left at its old
                // value.
                playerBinding5.nowTitle.setText("Agora: Sem Informação");
                PlayerBinding playerBinding6 = playerActivity.binding;
                if (playerBinding6 != null) {
                    playerBinding6.progressBar.setProgress(0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Runs whatever the current branch did, since the two lines are independent.
        EpgEntity epgEntity2 = this.next;
        if (epgEntity2 != null) {
            PlayerBinding playerBinding7 = playerActivity.binding;
            if (playerBinding7 != null) {
                // Returning here skips the placeholder below.
                playerBinding7.nextTitle.setText("Depois: " + epgEntity2.getTitle());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        PlayerBinding playerBinding8 = playerActivity.binding;
        if (playerBinding8 != null) {
            // Placeholder shown when there is no next programme.
            playerBinding8.nextTitle.setText("Depois: ...");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
