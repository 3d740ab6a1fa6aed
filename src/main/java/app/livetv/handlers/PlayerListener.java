/*
 * Reacts to player events for a PlayerActivity. It shows the loading view while buffering and
 * hides it once playback is ready. On an error it retries after a delay until the activity's retry
 * limit is reached. The activity's retryCount is shared state: errors raise it and reaching the
 * ready state resets it to zero, so the limit counts failures since the last successful start.
 */
package app.livetv.handlers;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.mm.droid.livetv.btvapk.ui.PlayerActivity;

import app.binding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerListener implements Player.Listener {

    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        PlayerActivity playerActivity = this.activity;
        // 2 = buffering, 3 = ready
        if (i != 2) {
            if (i == 3) {
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding != null) {
                    playerBinding.loadingView.setVisibility(View.GONE);
                    ValueAnimator valueAnimator = playerActivity.hideAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    // Resetting here gives a stream that recovers the full retry budget again for
                    // its next failure.
                    playerActivity.retryCount = 0;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Any other state leaves the loading view as it is.
            return;
        }
        PlayerBinding playerBinding2 = playerActivity.binding;
        if (playerBinding2 != null) {
            playerBinding2.loadingView.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        Log.e("PlayerActivity", "❌ ExoPlayer Error: " + playbackException.getMessage());
        PlayerActivity playerActivity = this.activity;
        PlayerBinding playerBinding = playerActivity.binding;
        if (playerBinding != null) {
            playerBinding.loadingView.setVisibility(View.GONE);
            ValueAnimator valueAnimator = playerActivity.hideAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // If maxRetries were 3, failures one to three would each schedule a retry and the
            // fourth would show the error. Each retry runs a PlayerAnimationTask of kind 3 on the
            // activity's handler after 2000 ms.
            if (playerActivity.retryCount < playerActivity.maxRetries) {
                playerActivity.retryCount++;
                Log.w("PlayerActivity", "🔄 Tentando reconectar (" + playerActivity.retryCount + "/" + playerActivity.maxRetries + ")...");
                playerActivity.handler.postDelayed(new PlayerAnimationTask(playerActivity, 3), 2000);
                return;
            }
            // Once the limit is reached, retryCount stays at maxRetries until a ready state resets
            // it.
            playerActivity.showPlaybackError(playbackException);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
