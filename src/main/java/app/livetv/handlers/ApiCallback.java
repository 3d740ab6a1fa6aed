package app.livetv.handlers;

import android.app.Activity;
import android.widget.Toast;

import app.epg.AccountStatusHandler;

import com.mm.droid.livetv.btvapk.data.CheckCodeResponse;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.SoccerEvent;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import collections.EmptyListHolder;
import functions.ChannelStore;
import runtime.KotlinIntrinsics;
import s5.h_2;
import s5.k_2;
import s5.w0_2;

import java.util.ArrayList;

/**
 * One callback serves two requests, chosen by mode. Mode 0 maps a scoreboard reply to games for
 * the date held in argument. Mode 1 handles an activation code check.
 */
public final class ApiCallback implements k_2 {
    public final int mode;
    public final Activity activity;
    public final Object argument;
    public final ChannelStore callback;

    public ApiCallback(LiveActivity activity, String argument, ChannelStore callback) {
        super();

        this.mode = 0;
        this.callback = callback;
        this.activity = activity;
        this.argument = argument;
    }

    public ApiCallback(Activity activity, AccountStatusHandler argument, LiveActionHandler callback) {
        super();

        this.activity = activity;
        this.argument = argument;
        this.callback = callback;
        this.mode = 1;
    }

    @Override
    public void a(h_2 call, Throwable t) {
        // On failure, mode 0 delivers an empty list, so the caller never sees the error. Mode 1
        // shows a toast and reports true, the same value a non-expired reply gives.
        switch(this.mode) {
            case 0: {
                KotlinIntrinsics.checkNotNullParameter("call", call);
                KotlinIntrinsics.checkNotNullParameter("t", t);
                this.callback.invoke(EmptyListHolder.INSTANCE);
                return;
            }
            case 1: {
                KotlinIntrinsics.checkNotNullParameter("call", call);
                KotlinIntrinsics.checkNotNullParameter("t", t);
                Toast.makeText(((AccountStatusHandler) this.argument).context, "Sem conexão com o servidor de ativação.", 0).show();
                this.callback.invoke(true);
                return;
            }
        }
    }

    @Override
    public void b(h_2 call, w0_2 response) {
        switch(this.mode) {
            case 0: {
                KotlinIntrinsics.checkNotNullParameter("call", call);
                KotlinIntrinsics.checkNotNullParameter("response", response);
                Object result = EmptyListHolder.INSTANCE;

                // A non-success status, a null body or a null events list all fall through and
                // deliver the empty list.
                if (response.a.q()) {
                    SoccerScoreboardResponse scoreboard = (SoccerScoreboardResponse)response.b;
                    if (scoreboard != null) {
                        Iterable events = scoreboard.getEvents();
                        if (events != null) {
                            LiveActivity liveActivity = (LiveActivity)this.activity;
                            String date = (String)this.argument;
                            ArrayList<FootballGame> destination = new ArrayList<>();
                            // result switches to the new list before the loop, so an events list
                            // that is present but empty also yields an empty list.
                            result = destination;
                            for (SoccerEvent item: (Iterable<SoccerEvent>)events) {
                                FootballGame mapped = LiveActivity.buildGame(liveActivity, item, date);
                                // Events for which buildGame returns null are dropped.
                                if (mapped != null) destination.add(mapped);
                            }
                        }
                    }
                }

                this.callback.invoke(result);

                return;

            }
            case 1: {
                KotlinIntrinsics.checkNotNullParameter("call", call);
                KotlinIntrinsics.checkNotNullParameter("response", response);
                // Once the activity is finishing, the callback is never invoked.
                if(!this.activity.isFinishing()) {
                    boolean status = true;

                    if(response.a.q()) {
                        CheckCodeResponse checkCode = (CheckCodeResponse) response.b;

                        // A reply counts as expired only if it succeeded and its status is exactly
                        // "Expired". That reports false and sends the user to login; every other
                        // outcome reports true.
                        if(checkCode != null && checkCode.getSuccess() == true && KotlinIntrinsics.areEqual(checkCode.getStatus(), "Expired")) {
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
