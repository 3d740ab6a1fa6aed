/*
 * Plays a single live stream with ExoPlayer and overlays a header and controls that fade out after
 * five seconds of inactivity. onCreate reads the stream from the intent, starts playback, shows
 * the controls and runs PlayerLoadTask for the stream id. Every non-back key press restarts the
 * hide countdown through the shared main-thread handler. saveEpg stores fetched guide rows on a
 * background coroutine, and onDestroy clears pending work before releasing the player.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import java.util.List;

import app.binding.PlayerBinding;
import app.livetv.handlers.ClickHandler;
import app.livetv.handlers.EpgInsertTask;
import app.livetv.handlers.PlayerAnimationTask;
import app.livetv.handlers.PlayerListener;
import app.livetv.handlers.PlayerLoadTask;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Full-screen player for one stream. The intent carries "stream_url", "stream_id" and "stream_name".
 */
public class PlayerActivity extends AppCompatActivity {
    public static int INDEX;

    public PlayerBinding binding;
    public ValueAnimator hideAnimator;
    public int retryCount;
    public final int maxRetries = 3;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExoPlayer player;
    public String streamUrl;
    /**
     * One shared Runnable, so removeCallbacks can cancel exactly the pending hide before a new one
     * is posted.
     */
    private final PlayerAnimationTask hideTask = new PlayerAnimationTask(this, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        streamUrl = getIntent().getStringExtra("stream_url");
        binding.channelName.setText(getIntent().getStringExtra("stream_name"));
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new PlayerListener(this));
        binding.playerView.setPlayer(player);
        // PlayerListener is attached before playback starts, so it sees the first state changes
        // and errors.
        playStream();
        showControls();
        // A missing "stream_id" extra gives 0.
        new PlayerLoadTask(this, getIntent().getIntExtra("stream_id", 0), 0).run();
    }

    public void playStream() {
        // Replaces any previous item, so calling this again restarts the same URL from scratch.
        player.setMediaItem(MediaItem.fromUri(streamUrl));
        player.prepare();
        player.play();
    }

    public void showControls() {
        binding.controls.setAlpha(1f);
        binding.controls.setVisibility(View.VISIBLE);
        binding.header.setAlpha(1f);
        binding.header.setVisibility(View.VISIBLE);
        // Removing the pending hide first keeps at most one queued, so each call restarts a full
        // 5000 ms countdown instead of stacking hides.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 5000);
    }

    public void hideControls() {
        handler.removeCallbacks(hideTask);
        // Runs the hide at once, after cancelling the delayed copy so it does not run a second
        // time.
        hideTask.run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is excluded so leaving the player does not flash the controls. Every key still
        // reaches the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            showControls();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showPlaybackError(PlaybackException error) {
        // The button's listener is set after show(), because getButton returns null before the
        // dialog is shown. Setting it on the button directly replaces the dialog's automatic
        // dismiss.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Erro de reprodução")
                .setMessage("Não foi possível reproduzir este canal.").setCancelable(false)
                .setPositiveButton("Fechar", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(dialog, 6, this));
    }

    public static void saveEpg(PlayerActivity activity, int streamId, List<EpgEntity> epgList) {
        // The short EPG names its channel by guide id, so the rows are filed under the stream id.
        for (EpgEntity entity : epgList) {
            entity.setChannelId(streamId);
        }
        EpgInsertTask task = new EpgInsertTask(AppDatabase.Companion.getDatabase(activity), epgList, activity, streamId);
        // Runs the insert on the IO dispatcher inside the activity's lifecycle scope, so it is
        // cancelled if the activity is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(continuation));
    }

    @Override
    protected void onDestroy() {
        // Clears the pending hide and any other posts first, so none runs against a released
        // player or a destroyed view.
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
