/*
 * Handles a MediaPlayer error during the splash video by hiding the video view and calling the
 * splash activity's continueStartup. Returning true marks the error as handled, so MediaPlayer
 * does not also call its completion listener.
 */
package app.livetv.handlers;

import android.view.View;

import com.mm.droid.livetv.btvapk.ui.SplashActivity;

import databinding.ActivitySplashBinding;

public final class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final SplashActivity activity;

    public PlayerErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(android.media.MediaPlayer player, int what, int extra) {
        SplashActivity splash = this.activity;
        ActivitySplashBinding binding = splash.binding;
        // Esconde o vídeo de abertura e segue a inicialização
        binding.splashVideo.setVisibility(View.GONE);
        splash.continueStartup();
        return true;
    }
}
