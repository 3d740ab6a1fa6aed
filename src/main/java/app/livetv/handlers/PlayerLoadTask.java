package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.ui.PlayerActivity;

import coroutines.CoroutineBuilders;
import dispatch.MainDispatcher;
import lifecycle.LifecycleScopes;

/**
 * Launches a load for channelId in the activity's lifecycle scope on the main dispatcher. Mode 0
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
                // getClass() is called only to force a null check on activity.
                activity.getClass();

                // Launching in the lifecycle scope ties the load to the activity's lifecycle.
                CoroutineBuilders.launch(LifecycleScopes.scopeOf(activity), MainDispatcher.CONTEXT, new PlayerEpgLoader(activity, channelId, null), 2);
                return;
            }
            default: {
                int i = PlayerActivity.INDEX;
                activity.getClass();

                AppDatabase database = AppDatabase.Companion.getDatabase(activity);
                CoroutineBuilders.launch(LifecycleScopes.scopeOf(activity), MainDispatcher.CONTEXT, new PlayerProgramLoader(database, channelId, activity, null), 2);
                return;
            }
        }
    }
}
