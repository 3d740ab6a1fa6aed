/*
 * Handles clicks on the login screen; action selects what a click does. The options are switching
 * among three login modes, submitting an access code, an activation code or a code-or-MAC login,
 * opening RecargaActivity, or showing a hint panel for 5 seconds. Each submit path trims the typed
 * text, shows a toast when the resulting value is empty, and otherwise calls login with that
 * value.
 */
package app.livetv.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;
import com.mm.droid.livetv.btvapk.ui.RecargaActivity;

import java.util.Locale;

import databinding.LoginActivityBinding;
import app.epg.SessionStore;
import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 select the login mode of the same number; 3 submits the access code, 4 the
     * activation code, 5 a code or MAC, 6 opens RecargaActivity, and any other value shows the
     * hint panel.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity loginActivity = activity;
        switch (action) {
            case 0:
                loginActivity.showLoginMode(0);
                return;
            case 1:
                loginActivity.showLoginMode(1);
                return;
            case 2:
                loginActivity.showLoginMode(2);
                return;
            case 3: {
                LoginActivityBinding loginActivityBinding = loginActivity.binding;
                if (loginActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The trimmed access code, not yet uppercased; below it is compared as typed
                // against the user name.
                String obj = kotlin.text.StringsKt.trim(loginActivityBinding.accessCodeInput.getText().toString()).toString();
                SessionStore sessionStore = loginActivity.sessionManager;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                String str = (String) sessionStore.getAccountDetails().get("username");
                // A missing or blank stored user name falls back to the trial user
                if (str != null && kotlin.text.StringsKt.isBlank(str)) {
                    str = null;
                }
                if (str == null) {
                    SessionStore sessionStore2 = loginActivity.sessionManager;
                    if (sessionStore2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    str = sessionStore2.getTrialUser();
                }
                SessionStore sessionStore3 = loginActivity.sessionManager;
                if (sessionStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                // If the typed text exactly equals the stored or trial user name and a non-blank
                // activationCode is stored, that stored code is used instead of the typed text.
                // Example: user abc, typed abc and stored code K1 log in with K1; typed abc1 logs
                // in with ABC1.
                String string = sessionStore3.prefs.getString("activationCode", null);
                if (string == null || kotlin.text.StringsKt.isBlank(string) || !Intrinsics.areEqual(obj, str)) {
                    string = obj.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");
                }
                // Empty only when nothing usable was typed and the stored code was not chosen.
                if (string.length() == 0) {
                    Toast.makeText(loginActivity, "Digite o código de acesso", Toast.LENGTH_LONG).show();
                } else {
                    loginActivity.login(string, null, true);
                }
                return;
            }
            case 4: {
                LoginActivityBinding loginActivityBinding2 = loginActivity.binding;
                if (loginActivityBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The activation code is trimmed and uppercased with Locale.ROOT, so the result
                // does not depend on the device language.
                String upperCase = kotlin.text.StringsKt.trim(loginActivityBinding2.activationCodeInput.getText().toString()).toString().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                if (upperCase.length() == 0) {
                    Toast.makeText(loginActivity, "Digite o código de ativação", Toast.LENGTH_LONG).show();
                } else {
                    loginActivity.login(upperCase, null, true);
                }
                return;
            }
            case 5: {
                LoginActivityBinding loginActivityBinding3 = loginActivity.binding;
                if (loginActivityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String upperCase2 = kotlin.text.StringsKt.trim(loginActivityBinding3.codeInput.getText().toString()).toString().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                LoginActivityBinding loginActivityBinding4 = loginActivity.binding;
                if (loginActivityBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String obj2 = kotlin.text.StringsKt.trim(loginActivityBinding4.macText.getText().toString()).toString();
                // A typed code takes precedence over the MAC text. The MAC text is always passed
                // as the second argument, and the third says whether the typed code was used.
                // Example: an empty code with a MAC shown logs in with the MAC and false.
                String str2 = upperCase2.length() > 0 ? upperCase2 : obj2;
                // Both are empty, so the toast asks to type a code or wait for the MAC.
                if (str2.length() == 0) {
                    Toast.makeText(loginActivity, "Digite o código ou aguarde o MAC do aparelho", Toast.LENGTH_LONG).show();
                } else {
                    loginActivity.login(str2, obj2, upperCase2.length() > 0);
                }
                return;
            }
            case 6:
                // RecargaActivity opens on top of the login screen, which is not finished.
                loginActivity.startActivity(new Intent(loginActivity, RecargaActivity.class));
                return;
            default: {
                LoginActivityBinding loginActivityBinding5 = loginActivity.binding;
                if (loginActivityBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                loginActivityBinding5.hintPanel.setVisibility(View.VISIBLE);
                Handler handler = loginActivity.handler;
                // Clearing every pending callback on the handler first means repeated taps restart
                // the 5000 ms delay instead of stacking LoginViewTask runs. It also drops anything
                // else pending on that handler.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new LoginViewTask(loginActivity, 0), 5000L);
                return;
            }
        }
    }
}
