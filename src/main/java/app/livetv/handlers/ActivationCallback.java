/*
 * Routes the results of two kinds of Retrofit request through one callback class, and the
 * constructor used picks the kind: the LiveActivity constructor sets mode 0 and the LoginActivity
 * constructor sets mode 1. In mode 0 a scoreboard response becomes a list of FootballGame items,
 * which is handed to a Function1. When remember is set and the list is empty or the call fails,
 * the same scoreboard request is sent again with a null second argument, and an ApiCallback
 * handles that reply. In mode 1 an activation reply is checked. On success several SessionStore
 * preference groups are written, SplashActivity starts and the login screen finishes; otherwise a
 * message is shown. The constructors set every field once, and the callbacks only read them.
 */
package app.livetv.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.data.ActivateCodeResponse;
import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.SoccerEvent;
import com.mm.droid.livetv.btvapk.data.SoccerScoreboardResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.LoginActivity;
import com.mm.droid.livetv.btvapk.ui.SplashActivity;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.epg.SessionStore;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 loads a soccer scoreboard for LiveActivity, mode 1 handles an activation-code login.
public final class ActivationCallback implements retrofit2.Callback {
    /**
     * Selects the branch in both callbacks. The scoreboard constructor sets 0 and the login
     * constructor sets 1, and every value other than 0 takes the login branch.
     */
    public final int mode;
    /**
     * In mode 0 this is the first argument to getSoccerScoreboard and is passed to toFootballGame
     * for each event. In mode 1 it is the activation code stored under "activationCode" when
     * remember is true.
     */
    public final String code;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * In mode 0 this allows one repeated scoreboard request. In mode 1 it decides whether the
     * activation code is saved.
     */
    public final boolean remember;
    /**
     * Holds a Function1 that receives the game List in mode 0, and a possibly null or empty mac
     * String in mode 1. The casts in both callbacks depend on this pairing.
     */
    public final Object payload;

    /**
     * Builds a mode 0 callback for a scoreboard request made from LiveActivity.
     */
    public ActivationCallback(boolean remember, LiveActivity liveActivity, String code, kotlin.jvm.functions.Function1 onResult) {
        this.mode = 0;
        this.remember = remember;
        this.activity = liveActivity;
        this.code = code;
        this.payload = onResult;
    }

    @Override // retrofit2.Callback
    public final void onFailure(retrofit2.Call call, Throwable throwable) {
        int currentMode = this.mode;
        androidx.appcompat.app.AppCompatActivity owner = this.activity;
        switch (currentMode) {
            case 0:
                // The Kotlin checks throw NullPointerException if Retrofit passes a null call or
                // throwable, before any other work.
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                boolean rememberFlag = this.remember;
                Object payloadValue = this.payload;
                // Without remember, an empty list goes straight to onResult. With it, the request is
                // repeated with a null second argument and ApiCallback owns the result, so this
                // callback never retries twice.
                if (!rememberFlag) {
                    ((kotlin.jvm.functions.Function1) payloadValue).invoke(kotlin.collections.CollectionsKt.emptyList());
                    return;
                }
                LiveActivity liveActivity = (LiveActivity) owner;
                kotlin.jvm.functions.Function1 onResult = (kotlin.jvm.functions.Function1) payloadValue;
                List list = LiveActivity.ITEMS;
                liveActivity.getClass();
                ApiClient.INSTANCE.getEspnService().getSoccerScoreboard(this.code, null).enqueue(new ApiCallback(liveActivity, this.code, onResult));
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                // Mode 1 failure: the loading state is cleared first, so the screen leaves loading
                // whichever error message follows.
                LoginActivity loginActivity = (LoginActivity) owner;
                int requestCode = LoginActivity.REQUEST_CODE;
                loginActivity.setLoading(false);
                Log.e("LOGIN", "Erro: " + throwable.getMessage(), throwable);
                // Only a DNS failure (UnknownHostException) or a refused or failed connect
                // (ConnectException) goes to showConnectionError. Any other throwable, such as a
                // timeout, gets the generic long toast instead.
                if (!(throwable instanceof UnknownHostException) && !(throwable instanceof ConnectException)) {
                    Toast.makeText(loginActivity, "Erro de comunica\u00e7\u00e3o com o servidor.", Toast.LENGTH_LONG).show();
                    return;
                }
                loginActivity.showConnectionError();
                return;
        }
    }

    /**
     * The casts of activity and payload depend on mode: LiveActivity and Function1 for mode 0,
     * LoginActivity and String for mode 1.
     */
    @Override // retrofit2.Callback
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        int currentMode = this.mode;
        Object payloadValue = this.payload;
        String codeValue = this.code;
        boolean rememberFlag = this.remember;
        androidx.appcompat.app.AppCompatActivity owner = this.activity;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The list stays empty unless the response succeeded with a body and events.
                // Events that toFootballGame turns into null are dropped.
                List list = kotlin.collections.CollectionsKt.emptyList();
                // Example: a successful body with 5 events, 2 of which toFootballGame maps to
                // null, yields a list of 3 games. A non-2xx status, a null body or null events all
                // leave the list empty.
                if (response.isSuccessful()) {
                    SoccerScoreboardResponse soccerScoreboardResponse = (SoccerScoreboardResponse) response.body();
                    if (soccerScoreboardResponse != null) {
                        Iterable<SoccerEvent> events = soccerScoreboardResponse.getEvents();
                        if (events != null) {
                            LiveActivity liveActivity = (LiveActivity) owner;
                            list = new ArrayList();
                            for (SoccerEvent soccerEvent : events) {
                                FootballGame footballGame = LiveActivity.toFootballGame(liveActivity, soccerEvent, codeValue);
                                if (footballGame != null) {
                                    list.add(footballGame);
                                }
                            }
                        }
                    }
                }
                // Only an empty list combined with remember causes the repeat request. A non-empty
                // list always goes to onResult, and so does an empty list when remember is false.
                if (list.isEmpty() && rememberFlag) {
                    LiveActivity liveActivity2 = (LiveActivity) owner;
                    kotlin.jvm.functions.Function1 onResult = (kotlin.jvm.functions.Function1) payloadValue;
                    List list2 = LiveActivity.ITEMS;
                    liveActivity2.getClass();
                    ApiClient.INSTANCE.getEspnService().getSoccerScoreboard(codeValue, null).enqueue(new ApiCallback(liveActivity2, codeValue, onResult));
                    return;
                }
                ((kotlin.jvm.functions.Function1) payloadValue).invoke(list);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Mode 1 response: loading is turned off before the body is inspected, so both the
                // success and the error paths leave the screen interactive.
                LoginActivity loginActivity = (LoginActivity) owner;
                int requestCode = LoginActivity.REQUEST_CODE;
                loginActivity.setLoading(false);
                // The body is read before the success check and is null for error responses. That
                // is why the message lookup further down guards against null.
                ActivateCodeResponse activateCodeResponse = (ActivateCodeResponse) response.body();
                // All six conditions must hold. A reply with success true but a null username,
                // password or serverUrl falls through to the error toast.
                if (response.isSuccessful() && activateCodeResponse != null && activateCodeResponse.getSuccess() && activateCodeResponse.getUsername() != null && activateCodeResponse.getPassword() != null && activateCodeResponse.getServerUrl() != null) {
                    // The activation code is saved only when the user chose remember. The trial
                    // keys and login keys below are written on every successful activation.
                    if (rememberFlag) {
                        SessionStore sessionStore = loginActivity.sessionManager;
                        // sessionManager is a lateinit property, so reaching here before
                        // LoginActivity sets it throws UninitializedPropertyAccessException.
                        if (sessionStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                            throw null;
                        }
                        Intrinsics.checkNotNullParameter(codeValue, "code");
                        SharedPreferences.Editor editor = sessionStore.editor;
                        editor.putString("activationCode", codeValue);
                        editor.apply();
                    }
                    SessionStore sessionStore2 = loginActivity.sessionManager;
                    if (sessionStore2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    SharedPreferences.Editor editor2 = sessionStore2.editor;
                    // Clears any trial markers, so the stored session no longer counts as a trial
                    // once an activation code succeeds.
                    editor2.remove("wasTrial");
                    editor2.remove("trialExpiresAt");
                    editor2.apply();
                    String mac = (String) payloadValue;
                    // The macTest keys are written only for a non-null, non-empty mac. The
                    // username comes from this reply, and the timestamp is the time the response
                    // arrived, in epoch milliseconds.
                    if (mac != null && mac.length() != 0) {
                        SessionStore sessionStore3 = loginActivity.sessionManager;
                        if (sessionStore3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                            throw null;
                        }
                        String username = activateCodeResponse.getUsername();
                        Intrinsics.checkNotNullParameter(username, "username");
                        SharedPreferences.Editor editor3 = sessionStore3.editor;
                        editor3.putString("macTestUser", username);
                        editor3.putString("macTestMac", mac);
                        editor3.putLong("macTestTs", System.currentTimeMillis());
                        editor3.apply();
                    }
                    String username2 = activateCodeResponse.getUsername();
                    String password = activateCodeResponse.getPassword();
                    String serverUrl = activateCodeResponse.getServerUrl();
                    String expDate = activateCodeResponse.getExpDate();
                    String status = activateCodeResponse.getStatus();
                    SessionStore sessionStore4 = loginActivity.sessionManager;
                    if (sessionStore4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(username2, "username");
                    Intrinsics.checkNotNullParameter(password, "password");
                    Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
                    SharedPreferences.Editor editor4 = sessionStore4.editor;
                    // These four keys mark the session as logged in with the credentials and
                    // server returned by the activation reply.
                    editor4.putBoolean("isLoggedIn", true);
                    editor4.putString("username", username2);
                    editor4.putString("password", password);
                    editor4.putString("serverUrl", serverUrl);
                    editor4.apply();
                    SessionStore sessionStore5 = loginActivity.sessionManager;
                    if (sessionStore5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    SharedPreferences.Editor editor5 = sessionStore5.editor;
                    // expDate and accountStatus are written only when present. If one is null, any
                    // value stored earlier under that key stays unchanged.
                    if (expDate != null) {
                        editor5.putString("expDate", expDate);
                    }
                    if (status != null) {
                        editor5.putString("accountStatus", status);
                    }
                    editor5.apply();
                    // SplashActivity is started before finish(), so the login screen leaves the
                    // back stack and Back does not return to it.
                    loginActivity.startActivity(new Intent(loginActivity, SplashActivity.class));
                    loginActivity.finish();
                    return;
                }
                // The variable named code holds the server's message here. When there is no body
                // or no message, the fixed Portuguese "invalid or expired code" text is shown.
                String code = activateCodeResponse != null ? activateCodeResponse.getMessage() : null;
                if (code == null) {
                    code = "C\u00f3digo inv\u00e1lido ou expirado";
                }
                Toast.makeText(loginActivity, code, Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Builds a mode 1 callback for an activation-code request made from LoginActivity.
     */
    public ActivationCallback(LoginActivity loginActivity, boolean remember, String code, String mac) {
        this.mode = 1;
        this.activity = loginActivity;
        this.remember = remember;
        this.code = code;
        this.payload = mac;
    }
}
