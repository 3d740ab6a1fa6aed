/*
 * Start-up gate. It plays the splash video, fetches the app config, then checks the stored
 * session. A missing or incomplete session opens login, an expired one goes through two queued
 * SplashActionTask steps, and a valid one loads the channel groups and streams in parallel. The
 * two list callbacks share Ref holders and flags, and whichever finishes second starts the sync
 * coroutine. The navigated, loading and errorShown flags keep late callbacks from loading twice or
 * opening a second screen.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.XtreamService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.epg.SessionStore;
import app.livetv.handlers.ChannelLoadCallback;
import app.livetv.handlers.ConfigCallback;
import app.livetv.handlers.PlayerErrorListener;
import app.livetv.handlers.SplashActionTask;
import app.livetv.handlers.SplashCompletionListener;
import app.livetv.handlers.StartupLoaderCoroutineKt;
import databinding.ActivitySplashBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Start-up: the app config first, then the stored session decides. No session opens login, an
 * expired one is cleared before login, a valid one loads and syncs the channel lists and opens
 * LiveActivity.
 */
public class SplashActivity extends AppCompatActivity {
    public ActivitySplashBinding binding;
    public SessionStore sessionManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once a screen has been opened. onRequestFinished and InicioTask check it so they do
     * nothing afterwards.
     */
    public boolean navigated;
    public boolean errorShown;
    public boolean configLoaded;
    public boolean offlineHandled;
    /**
     * True while the two list requests are running, which blocks a second continueStartup.
     * handleOffline clears it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new SessionStore(this);
        binding.splashVideo.setOnCompletionListener(new SplashCompletionListener(this));
        binding.splashVideo.setOnErrorListener(new PlayerErrorListener(this));
        setStatusText("Verificando configurações...");
        // ConfigCallback (id 5) handles the config answer. continueStartup returns early until
        // configLoaded is true.
        ApiClient.INSTANCE.getInstance().getAppConfig().enqueue(new ConfigCallback(5, this));
    }

    public void setStatusText(String text) {
        binding.statusText.setText(text);
    }

    public void continueStartup() {
        // Guards against running before the config arrives and against starting a second pair of
        // list requests.
        if (!configLoaded || loading) {
            return;
        }
        HashMap account = sessionManager.getAccountDetails();
        String username = (String) account.get("username");
        String password = (String) account.get("password");
        String serverUrl = (String) account.get("serverUrl");
        // Any missing credential, or the isLoggedIn flag false or absent, sends the user to login.
        if (!sessionManager.prefs.getBoolean("isLoggedIn", false) || username == null || password == null || serverUrl == null) {
            openLogin();
            return;
        }
        if (sessionManager.isAccountExpired()) {
            // The handler runs posts in order, so task 1 always completes before task 3.
            handler.post(new SplashActionTask(this, 1));
            handler.post(new SplashActionTask(this, 3));
            return;
        }
        loading = true;
        offlineHandled = false;
        setStatusText("Carregando canais...");
        // The Ref holders are shared by both callbacks, so each can see the other's list and done
        // flag.
        Ref.ObjectRef groups = new Ref.ObjectRef();
        Ref.ObjectRef streams = new Ref.ObjectRef();
        Ref.BooleanRef groupsDone = new Ref.BooleanRef();
        Ref.BooleanRef streamsDone = new Ref.BooleanRef();
        XtreamService xtream = ApiClient.INSTANCE.getXtreamService(serverUrl);
        // Both requests go out at once, and there is no ordering between their answers.
        xtream.getLiveCategories(username, password).enqueue(new ChannelLoadCallback(groups, groupsDone, this, streamsDone, streams, username, password, serverUrl));
        xtream.getLiveStreams(username, password).enqueue(new ChannelLoadCallback(streams, this, streamsDone, groupsDone, username, password, serverUrl, groups));
    }

    /** Called as each of the two list requests answers; the second one starts the sync. */
    public static void onRequestFinished(Ref.ObjectRef streams, SplashActivity activity, Ref.BooleanRef groupsDone, Ref.BooleanRef streamsDone,
                                         String username, String password, String serverUrl, Ref.ObjectRef groups) {
        // Whichever answer arrives first returns here. Only the second, with both flags set and
        // nothing opened yet, continues.
        if (!groupsDone.element || !streamsDone.element || activity.navigated) {
            return;
        }
        // A list that failed or came back null is passed on as empty rather than null.
        List oldList = streams.element != null ? (List) streams.element : Collections.emptyList();
        List oldGroups = groups.element != null ? (List) groups.element : Collections.emptyList();
        activity.setStatusText("Sincronizando canais...");
        // EmptyCoroutineContext adds nothing, so the coroutine runs on the lifecycle scope's own
        // dispatcher and is cancelled with the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StartupLoaderCoroutineKt.StartupLoaderCoroutine(activity, oldList, oldGroups, continuation));
    }

    public static void handleOffline(SplashActivity activity) {
        activity.errorShown = true;
        // Clearing loading lets a later continueStartup try again.
        activity.loading = false;
        new SplashActionTask(activity, 4).run();
    }

    public void InicioTask() {
        if (!navigated) {
            new SplashActionTask(this, 7).run();
        }
    }

    public void openLogin() {
        // Set before starting the activity, so callbacks that arrive during the switch see it and
        // return. finish removes the splash from the back stack.
        navigated = true;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
