// Stands in for media3's ExoPlayer (media3-exoplayer), a playback device that is not rebuilt: it decodes nothing.
// prepare() takes it from idle to buffering while it opens the media (an HTTP request for http and https, a look for
// the file for file:, a well-formed URI otherwise), then to ready, or back to idle with an error; its listeners hear
// each step on the main thread.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExoPlayer implements Player {
    private static final ExecutorService OPENER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ExoPlayer-open");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    // Raised by each prepare(), stop() and clearMediaItems(), so the answer of an earlier opening is dropped.
    private int opening;

    private ExoPlayer() {
    }

    public static final class Builder {
        /**
         * The context is ignored here; media3 builds its renderers and track selection from it.
         */
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    // Nothing is decoded, so there is neither sound nor an end to repeat from.
    public void setRepeatMode(int repeatMode) {
    }

    public void setVolume(float volume) {
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void prepare() {
        // With no media item this stub stays idle, whereas media3 moves to ended when prepared
        // with an empty playlist.
        if (mediaItem == null || playbackState != STATE_IDLE) {
            return;
        }
        int attempt = ++opening;
        Uri uri = mediaItem.localConfiguration == null ? null : mediaItem.localConfiguration.uri;
        update(STATE_BUFFERING, playWhenReady);
        OPENER.execute(() -> {
            PlaybackException error = open(uri);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (attempt != opening) {
                    return;
                }
                if (error == null) {
                    update(STATE_READY, playWhenReady);
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
                update(STATE_IDLE, playWhenReady);
            });
        });
    }

    private static PlaybackException open(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || ("file".equals(scheme) && !new File(uri.getPath()).isFile())) {
            return new PlaybackException("Cannot open " + uri, null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try {
                int code = connection.getResponseCode();
                return code < 400 ? null
                        : new PlaybackException("Response code: " + code, null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new PlaybackException(e.toString(), e, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        }
    }

    private void update(int newState, boolean newPlayWhenReady) {
        boolean wasPlaying = isPlaying();
        boolean stateChanged = newState != playbackState;
        playbackState = newState;
        playWhenReady = newPlayWhenReady;
        if (stateChanged) {
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(newState);
            }
        }
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            for (Listener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        update(playbackState, playWhenReady);
    }

    @Override
    public void stop() {
        opening++;
        update(STATE_IDLE, playWhenReady);
    }

    @Override
    public void clearMediaItems() {
        mediaItem = null;
        if (playbackState != STATE_IDLE) {
            opening++;
            update(STATE_ENDED, playWhenReady);
        }
    }

    @Override
    public void release() {
        listeners.clear();
        stop();
        mediaItem = null;
    }
}
