/*
 * Routes one Retrofit answer to its target by mode, and the target's type must match the mode: a
 * Function1 taking a Boolean for 0, a LoginActivity for 2 and a SplashActivity for any other
 * value. A mismatched pair fails with ClassCastException on the first answer. In mode 2 only a
 * failure does anything.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LoginActivity;
import com.mm.droid.livetv.btvapk.ui.SplashActivity;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's own request callback. Mode 0 tells the live menu's handler whether the World Cup
 * scoreboard has games, mode 2 is the login screen's config request and any other mode the
 * splash screen's.
 */
public final class ConfigCallback implements Callback {
    public final int mode;
    public final Object target;

    public ConfigCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                // A non-2xx answer, a missing body, or an absent or empty events list all report
                // false, the same as a failure.
                SoccerScoreboardResponse board = (SoccerScoreboardResponse) response.body();
                ((Function1) target).invoke(response.isSuccessful() && board != null && board.getEvents() != null && !board.getEvents().isEmpty());
                return;
            case 2:
                return;
            default:
                SplashActivity splash = (SplashActivity) target;
                // The flag is set before the task is posted, so the task sees it when it runs on
                // the splash handler's thread.
                splash.configLoaded = true;
                splash.handler.post(new SplashActionTask(splash, 0));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0:
                ((Function1) target).invoke(false);
                return;
            case 2:
                ((LoginActivity) target).showConnectionError();
                return;
            default:
                SplashActivity.handleOffline((SplashActivity) target);
        }
    }
}
