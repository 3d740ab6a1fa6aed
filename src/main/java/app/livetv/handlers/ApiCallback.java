/*
 * Retrofit callback that serves two different requests, chosen by the mode each constructor sets.
 * Mode 0 turns a soccer scoreboard body into FootballGame items for the date in argument and
 * passes the list to callback. On a failure, a non-2xx status or a missing body, mode 0 passes an
 * empty list instead. Mode 1 checks an activation code and passes a Boolean: false when the
 * AccountStatusHandler was asked to redirect to login, true otherwise. The argument field holds
 * the date String in mode 0 and the AccountStatusHandler in mode 1.
 */
package app.livetv.handlers;

import android.app.Activity;
import android.widget.Toast;

import app.epg.AccountStatusHandler;

import com.mm.droid.livetv.btvapk.data.CheckCodeResponse;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.SoccerEvent;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class ApiCallback implements Callback {
    /**
     * Every switch below branches on this; only the values 0 and 1 are ever assigned.
     */
    public final int mode;
    public final Activity activity;
    /**
     * The cast back depends on mode, so it must match the constructor that stored it.
     */
    public final Object argument;
    public final Function1 callback;

    public ApiCallback(LiveActivity activity, String argument, Function1 callback) {
        super();

        this.mode = 0;
        this.callback = callback;
        this.activity = activity;
        this.argument = argument;
    }

    /**
     * Mode 1 constructor; the LiveActionHandler acts as the Function1 that receives the Boolean
     * result.
     */
    public ApiCallback(Activity activity, AccountStatusHandler argument, LiveActionHandler callback) {
        super();

        this.activity = activity;
        this.argument = argument;
        this.callback = callback;
        this.mode = 1;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                this.callback.invoke(CollectionsKt.emptyList());
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // A network failure shows a toast and still passes true, the same value a
                // non-expired response gives.
                Toast.makeText(((AccountStatusHandler) this.argument).getContext(), "Sem conexão com o servidor de ativação.", Toast.LENGTH_SHORT).show();
                this.callback.invoke(true);
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Stays empty unless both the body and its events are present; once they are,
                // result is the built list even if nothing maps.
                Object result = CollectionsKt.emptyList();

                if (response.isSuccessful()) {
                    SoccerScoreboardResponse scoreboard = (SoccerScoreboardResponse)response.body();
                    if (scoreboard != null) {
                        Iterable events = scoreboard.getEvents();
                        if (events != null) {
                            LiveActivity liveActivity = (LiveActivity)this.activity;
                            String date = (String)this.argument;
                            ArrayList<FootballGame> destination = new ArrayList<>();
                            result = destination;
                            for (SoccerEvent item: (Iterable<SoccerEvent>)events) {
                                // Events that toFootballGame maps to null are skipped, so the list
                                // can be shorter than events.
                                FootballGame mapped = LiveActivity.toFootballGame(liveActivity, item, date);
                                if (mapped != null) destination.add(mapped);
                            }
                        }
                    }
                }

                this.callback.invoke(result);

                return;

            }
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // When the activity is finishing, neither the redirect nor the callback runs.
                if(!this.activity.isFinishing()) {
                    boolean status = true;

                    if(response.isSuccessful()) {
                        CheckCodeResponse checkCode = (CheckCodeResponse) response.body();

                        // All three must hold: a non-null body, a success flag of true, and a
                        // status exactly equal to "Expired". Any other status or a failed HTTP
                        // code leaves status true.
                        if(checkCode != null && checkCode.getSuccess() == true && Intrinsics.areEqual(checkCode.getStatus(), "Expired")) {
                            status = false;
                            ((AccountStatusHandler) this.argument).redirectToLogin(this.activity);
                        }
                    }

                    this.callback.invoke(status);
                }

                return;
            }
        }
    }
}
