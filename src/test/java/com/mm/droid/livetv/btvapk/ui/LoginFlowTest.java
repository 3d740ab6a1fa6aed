/*
 * Tests the login screen: access-code, activation-code and MAC logins against the stub backend,
 * server refusals, the ended-trial notice, the no-connection dialog and the on-screen keyboard,
 * hint and recharge button. Each login is started by a button click and judged after the progress
 * view hides, by which activity was started and what was written to the session preferences. prefs
 * and started come from SplashFlowTest; comparisons with "null" below mean no activity was
 * started.
 */
package com.mm.droid.livetv.btvapk.ui;

import static com.mm.droid.livetv.btvapk.ui.SplashFlowTest.prefs;
import static com.mm.droid.livetv.btvapk.ui.SplashFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import databinding.LoginActivityBinding;

/** Login (issue 4, jobs 3 and 4): codes, MAC, refusals and the screen itself, from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends LiveTestSupport {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Clicks the login button, waits for the progress view to hide, then gives the started
     * activity's name as a string; String.valueOf turns a missing start into "null", which tests
     * compare with.
     */
    private static String loginAndWait(LoginActivity login, View button) {
        button.performClick();
        return await(() -> login.binding.progress.getVisibility() == View.GONE ? String.valueOf(started(login)) : null);
    }

    /**
     * Searches the keyboard's current keys by label; labels change with the shift and symbol keys,
     * so a key must be looked up after each mode change, and a missing label fails the test naming
     * that label.
     */
    private static Button key(LoginActivity login, String label) {
        for (View key : login.keyboardKeys.getValue()) {
            if (((Button) key).getText().toString().equals(label)) {
                return (Button) key;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void accessAndActivationCodesStoreTheSessionAndRestart() {
        LoginActivity login = open();
        // Typed in lower case, while the stored activation code below is upper case, so case in
        // the code does not stop the login.
        login.binding.accessCodeInput.setText("tv2024");
        // A successful login restarts at the splash screen, not the live screen.
        assertEquals(SplashActivity.class.getName(), loginAndWait(login, login.binding.btnLoginAccess));
        assertTrue(prefs().getBoolean("isLoggedIn", false));
        assertEquals("ana", prefs().getString("username", null));
        assertEquals(backend.url(), prefs().getString("serverUrl", null));
        assertEquals("TV2024", prefs().getString("activationCode", null));

        // Clearing the preferences makes the second login start from nothing, so the
        // activation-code path is tested by itself.
        prefs().edit().clear().commit();
        LoginActivity second = open();
        second.binding.tabActivationCode.performClick();
        second.binding.activationCodeInput.setText("TV2024");
        assertEquals(SplashActivity.class.getName(), loginAndWait(second, second.binding.btnActivate));
        assertTrue(prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void codeMacAndStoredCodeRules() {
        LoginActivity byMac = open();
        byMac.binding.macText.setText("00:1A:2B:3C:4D:5E");
        assertEquals(SplashActivity.class.getName(), loginAndWait(byMac, byMac.binding.btnLoginMac));
        // A MAC login stores its user under its own key and leaves no activation code.
        assertEquals("davi", prefs().getString("macTestUser", null));
        assertNull(prefs().getString("activationCode", null));

        LoginActivity otherDevice = open();
        otherDevice.binding.codeInput.setText("caixa01");
        otherDevice.binding.macText.setText("AA:BB:CC:DD:EE:FF");
        // The stub binds this code to a different MAC, so the login is refused with a toast and
        // nothing is started.
        assertEquals("null", loginAndWait(otherDevice, otherDevice.binding.btnLoginMac));
        assertEquals("Código vinculado a outro aparelho", ShadowToast.getTextOfLatestToast());

        // Leaves a username and activation code from an earlier session with no logged-in flag, as
        // a logout would.
        prefs().edit().clear().putString("username", "ana").putString("activationCode", "TV2024").commit();
        LoginActivity returning = open();
        // The stored user is filled into the access-code field on open, so a returning user only
        // presses login.
        assertEquals("ana", returning.binding.accessCodeInput.getText().toString());
        assertEquals(SplashActivity.class.getName(), loginAndWait(returning, returning.binding.btnLoginAccess));
    }

    @Test
    public void refusedCodesShowTheServersMessage() {
        LoginActivity login = open();
        login.binding.accessCodeInput.setText("vencido1");
        // The stub refuses this code; the server's message is shown and no session is stored.
        assertEquals("null", loginAndWait(login, login.binding.btnLoginAccess));
        assertEquals("Código expirado", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void endedTrialIsToldOnce() {
        // The trial_ended extra makes the screen show a notice as it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("trial_ended", true);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Teste encerrado", shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dismissal is posted to the looper, so it is run before checking that the notice closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void networkFailureShowsTheConnectionDialog() throws Exception {
        // Points the app at an address that does not answer, which sends the login down the
        // no-connection path.
        System.setProperty("livetv.api.url", SplashFlowTest.deadUrl());
        LoginActivity login = open();
        login.binding.accessCodeInput.setText("TV2024");
        loginAndWait(login, login.binding.btnLoginAccess);
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Sem Conexão", shadowOf(dialog).getTitle().toString());
        // Resetting the shadow's record means the next getLatestAlertDialog can only return a
        // dialog opened after this point.
        ShadowAlertDialog.reset();
        // Retrying opens the dialog again; its negative button then finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(ShadowAlertDialog::getLatestAlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void tabsKeyboardHintAndRecharge() {
        LoginActivity login = open();
        LoginActivityBinding b = login.binding;
        b.tabActivationCode.performClick();
        assertEquals(View.VISIBLE, b.panelActivationCode.getVisibility());
        assertEquals(View.GONE, b.panelAccessCode.getVisibility());

        b.activationCodeInput.requestFocus();
        b.activationCodeInput.performClick();
        // A click on the focused input opens the built-in keyboard.
        assertEquals(View.VISIBLE, b.loginKeyboardContainer.getVisibility());
        key(login, "a").performClick();
        key(login, "⇧").performClick();
        // After shift the letter keys are labelled in upper case, so "B" exists only once shift
        // was pressed.
        key(login, "B").performClick();
        key(login, "?123").performClick();
        key(login, "@").performClick();
        key(login, "Espaço").performClick();
        key(login, "⌫").performClick();
        // Typing a, shift then B, the symbol page then @, a space, then backspace gives "aB@":
        // backspace removes the space just typed.
        assertEquals("aB@", b.activationCodeInput.getText().toString());

        // D-pad down from the input moves focus onto the first key; idle lets the focus change
        // run.
        b.activationCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        View first = login.keyboardKeys.getValue().get(0);
        assertTrue(first.isFocused());
        // Up on the first key is consumed, presumably returning focus to the input, while down is
        // not consumed and is left to the framework.
        assertTrue(first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertFalse(first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        key(login, "OK").performClick();
        assertEquals(View.GONE, b.loginKeyboardContainer.getVisibility());

        b.activationCodeInput.performClick();
        b.btnHint.requestFocus();
        // Focus moving to the hint button hides the keyboard even though the input was just
        // clicked.
        assertEquals(View.GONE, b.loginKeyboardContainer.getVisibility());
        b.btnHint.performClick();
        assertEquals(View.VISIBLE, b.hintPanel.getVisibility());
        // The hint panel hides on its own after a delay of five seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, b.hintPanel.getVisibility());

        b.btnRecarga.performClick();
        assertEquals(RecargaActivity.class.getName(), started(login));
    }
}
