/*
 * One Runnable class drives three LiveActivity timers, picked by mode, and each run reposts the
 * same instance on its handler. Mode 0 refreshes data every 30 seconds. Mode 1 samples the total
 * received bytes each second and shows the rate in KB/s. Every other mode checks every 60 seconds
 * whether the trial has expired, and when it has, it clears the session and sends the user to the
 * login screen. Mode 1 reads and writes lastRxBytes and lastSampleTime on the activity, so the
 * previous sample carries over between runs.
 */
package app.livetv.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.util.Log;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.LoginActivity;

import java.util.List;

import databinding.LiveBinding;
import app.epg.SessionStore;
import kotlin.jvm.internal.Intrinsics;

public final class LiveActivityTicker implements Runnable {
    public final int mode;
    public final LiveActivity activity;

    public LiveActivityTicker(LiveActivity liveActivity, int mode) {
        this.mode = mode;
        this.activity = liveActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentMode = this.mode;
        LiveActivity liveActivity = this.activity;
        switch (currentMode) {
            case 0:
                List list = LiveActivity.ITEMS;
                liveActivity.refreshData();
                // The repost happens after refreshData returns, so the 30 seconds count from the
                // end of each refresh.
                liveActivity.refreshHandler.postDelayed(this, 30000L);
                return;
            case 1:
                long totalRxBytes = TrafficStats.getTotalRxBytes();
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedMs = currentTimeMillis - liveActivity.lastSampleTime;
                // The guard skips the division when no time has passed since the last sample, or
                // when the clock moved backwards.
                if (elapsedMs > 0) {
                    // Multiplying by 1000 before dividing keeps precision with integer math.
                    // Example: 2,048,000 bytes in 1000 ms gives 2,048,000,000 / 1000 = 2,048,000
                    // B/s, and / 1024 = 2000 KB/s.
                    long scaledBytes = (totalRxBytes - liveActivity.lastRxBytes) * 1000;
                    long bytesPerSecond = scaledBytes / elapsedMs;
                    long kbPerSecond = bytesPerSecond / 1024;
                    LiveBinding liveActivityBinding = liveActivity.binding;
                    if (liveActivityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    liveActivityBinding.networkSpeedText.setText(kbPerSecond + "\nKB/s");
                    // Only rates from 1 to 499 KB/s are logged as slow. A rate of 0, meaning no
                    // bytes received, is not logged.
                    if (kbPerSecond < 500 && kbPerSecond > 0) {
                        Log.w("LiveActivity", "\u26a0\ufe0f Conex\u00e3o lenta detectada (" + kbPerSecond + " KB/s). Aumentando buffer de seguran\u00e7a...");
                    }
                }
                // The sample is stored even when the elapsed time is not positive, so the next
                // rate is measured from this point.
                liveActivity.lastRxBytes = totalRxBytes;
                liveActivity.lastSampleTime = currentTimeMillis;
                liveActivity.speedHandler.postDelayed(this, 1000L);
                return;
            default:
                // A new SessionStore is built on each check, so the expiry test uses the values
                // currently saved in preferences.
                SessionStore sessionStore = new SessionStore(liveActivity);
                if (sessionStore.isTrialExpired()) {
                    // On expiry the session is cleared through clearSessionKeepingIdentity, then
                    // the activation code and trial keys are removed, so the login screen cannot
                    // reuse them.
                    sessionStore.clearSessionKeepingIdentity();
                    SharedPreferences.Editor editor = sessionStore.editor;
                    editor.remove("activationCode");
                    editor.apply();
                    editor.remove("wasTrial");
                    editor.remove("trialExpiresAt");
                    editor.apply();
                    Intent intent = new Intent(liveActivity, LoginActivity.class);
                    intent.putExtra("trial_ended", true);
                    // 268468224 equals FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so
                    // LoginActivity starts in a fresh task with the trial_ended extra and the old
                    // activities removed.
                    intent.setFlags(268468224);
                    liveActivity.startActivity(intent);
                    liveActivity.finish();
                    return;
                }
                // The check is reposted only while the trial is still valid, so it stops after the
                // logout path.
                liveActivity.sessionHandler.postDelayed(this, 60000L);
                return;
        }
    }
}
