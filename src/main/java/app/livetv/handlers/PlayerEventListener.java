/*
 * Media3 listener that keeps LiveActivity's loading indicator and retry count in step with
 * playback. Buffering shows the loader, ready hides it and clears retryCount, and ended goes to
 * onPlaybackEnded. On an error it posts a delayed retry while retryCount is below maxRetries and
 * the activity is not stopping. Otherwise it hides the loader, clears retryCount and shows a toast
 * chosen from the error message.
 */
package app.livetv.handlers;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class PlayerEventListener implements Player.Listener {
    public final LiveActivity activity;

    public PlayerEventListener(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        LiveActivity activity = this.activity;
        switch(state) {
            // 2, 3 and 4 are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED; STATE_IDLE (1)
            // is ignored.
            case 2: {
                List list = LiveActivity.ITEMS;
                activity.showLoading();
                break;
            }
            case 3: {
                // Reaching ready clears retryCount, so a later error starts again from the
                // shortest delay.
                activity.retryCount = 0;
                LiveActivity.hideLoading(activity);
                break;
            }
            case 4: {
                LiveActivity.onPlaybackEnded(activity);
                break;
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        LiveActivity activity = this.activity;
        if(activity.retryCount < activity.maxRetries && !activity.isStopping) {
            activity.showLoading();
            // Linear delay: retryCount 0 waits 2000 ms, 1 waits 4000 ms, 2 waits 6000 ms. The
            // delay grows only as retryCount grows, and this method does not change it.
            long delay = ((long)(activity.retryCount + 1)) * 2000L;
            activity.handler.postDelayed(new ActivityRunnable(activity, 15), delay);
            return;
        }

        LiveActivity.hideLoading(activity);
        activity.retryCount = 0;
        String message = error.getMessage();
        String errorText = "Erro ao reproduzir canal.";
        // The checks are ordered and case-sensitive: "UnknownHostException" wins over "403", which
        // wins over "404". A null message, or one matching none of them, keeps the generic text.
        if(message != null && StringsKt.contains(message, "UnknownHostException", false)) {
            errorText = "Servidor não encontrado.";
        }
        else {
            String message1 = error.getMessage();
            if(message1 == null || !StringsKt.contains(message1, "403", false)) {
                String message2 = error.getMessage();
                if (message2 != null && StringsKt.contains(message2, "404", false)) {
                    errorText = "Canal não encontrado.";
                }
            }
            else {
                errorText = "Acesso negado.";
            }
        }

        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
    }
}
