/*
 * run returns at once. Each call launches a new coroutine in the activity's lifecycle scope, which
 * cancels it when that lifecycle is destroyed. channelId and activity are read into locals that
 * the coroutine lambdas capture.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.ui.PlayerActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Launches a load for channelId in the activity's lifecycle scope on the IO dispatcher. Mode 0
 * uses PlayerEpgLoader; any other mode uses PlayerProgramLoader with the app database.
 */
public final class PlayerLoadTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;
    public final int channelId;

    public PlayerLoadTask(PlayerActivity activity, int channelId, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;

        this.channelId = channelId;
    }

    @Override
    public void run() {
        int channelId = this.channelId;
        PlayerActivity activity = this.activity;
        switch(this.mode) {
            case 0: {
                int i = PlayerActivity.INDEX;
                activity.getClass();

                // The loader runs on Dispatchers.IO, off the main thread; CoroutineStart.DEFAULT
                // schedules it right away.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new PlayerEpgLoader(activity, channelId).invoke(continuation));
                return;
            }
            default: {
                int i = PlayerActivity.INDEX;
                activity.getClass();

                // The database is fetched on the calling thread before the launch and captured by
                // the coroutine.
                AppDatabase database = AppDatabase.Companion.getDatabase(activity);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new PlayerProgramLoader(database, channelId, activity).invoke(continuation));
                return;
            }
        }
    }
}
