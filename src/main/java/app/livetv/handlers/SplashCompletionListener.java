/*
 * Finishes the splash once its media playback completes: the overlay is hidden and the activity
 * then resumes startup through continueStartup.
 */
package app.livetv.handlers;

import android.media.MediaPlayer;
import android.view.View;

import com.mm.droid.livetv.btvapk.ui.SplashActivity;

public final class SplashCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SplashActivity activity;

    public SplashCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override public final void onCompletion(MediaPlayer mp) {
        SplashActivity activity = this.activity;
        activity.binding.overlay.setVisibility(View.GONE);
        activity.continueStartup();
    }
}
