/*
 * Drives the start-up screens under Robolectric and checks which activity each one starts next and
 * what it leaves in the session preferences. A test seeds the preferences, mostly through
 * storeSession from LiveTestSupport. It then builds SplashActivity or SplashTestActivity with
 * setup() and polls with await until the shadow reports a started intent. Preferences survive
 * between the activities built inside one test, so each later run sees what an earlier one cleared
 * or changed.
 */
package com.mm.droid.livetv.btvapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up (issue 4, jobs 1 and 2): from SplashActivity, and the promo SplashTestActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest extends LiveTestSupport {

    /**
     * The preferences file every test seeds and inspects; mode 0 is Context.MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ApolloVivoTvSession", 0);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports a newer start or
     * null, which lets await poll this until the activity has moved on.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Port 0 lets the system pick a free port, and the socket closes when the try block ends, so
     * the URL names a local port with nothing listening and connections to it fail.
     */
    static String deadUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    private static String startScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() takes the activity through create, start and resume before await begins polling
        // for the started screen.
        return await(() -> started(splash));
    }

    @Test
    public void validSessionSyncsChannelsAndOpensLive() {
        storeSession("ana", "ana-2024", "TV2024");
        assertEquals(LiveActivity.class.getName(), startScreen());
        // A non-empty stream table shows the channels were synced by the time LiveActivity was
        // started.
        assertFalse(AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).xtreamDao().getAllStreams().isEmpty());
    }

    @Test
    public void noSessionOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startScreen());
    }

    @Test
    public void expiredOrBlockedSessionIsClearedBeforeLogin() {
        // Two failing sessions: expDate 1000 lies in the past, since expiry is written in epoch
        // seconds (currentTimeMillis / 1000), while the second expiry is 86400 seconds ahead but
        // the status is Banned; both must lead to login.
        String[][] cases = {{"1000", "Active"}, {String.valueOf(System.currentTimeMillis() / 1000 + 86400), "Banned"}};
        for (String[] expiry : cases) {
            // The previous pass cleared the session, so it is stored again before each case.
            storeSession("ana", "ana-2024", "TV2024");
            prefs().edit().putString("expDate", expiry[0]).putString("accountStatus", expiry[1]).commit();
            assertEquals(LoginActivity.class.getName(), startScreen());
            assertEquals("Seu acesso expirou. Renove para continuar!", ShadowToast.getTextOfLatestToast());
            // Clearing drops the login flag and the password but keeps the activation code.
            assertFalse(prefs().getBoolean("isLoggedIn", false));
            assertFalse(prefs().contains("password"));
            assertEquals("TV2024", prefs().getString("activationCode", null));
        }
    }

    @Test
    public void offlineDialogRetriesAndExits() throws Exception {
        storeSession("ana", "ana-2024", "TV2024");
        // A dead server URL makes the first start fail and show the offline dialog.
        prefs().edit().putString("serverUrl", deadUrl()).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Sem Conexão", shadowOf(dialog).getTitle().toString());
        // Pointing the URL back at the working backend before pressing the positive button lets
        // the retry succeed.
        prefs().edit().putString("serverUrl", backend.url()).commit();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LiveActivity.class.getName(), await(() -> started(splash)));

        // Without reset, getLatestAlertDialog would still return the first dialog, so await would
        // not wait for the new one.
        ShadowAlertDialog.reset();
        prefs().edit().putString("serverUrl", deadUrl()).commit();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(ShadowAlertDialog::getLatestAlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so anything the click posted has run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void promoButtonSaysAproveiteAgoraAndMovesOn() {
        SplashTestActivity promo = Robolectric.buildActivity(SplashTestActivity.class).setup().get();
        // Without a session the click leads to LoginActivity; with one, as below, it leads back to
        // SplashActivity.
        promo.binding.actionButton.performClick();
        assertEquals("Aproveite Agora", promo.binding.actionButton.getText().toString());
        assertEquals(LoginActivity.class.getName(), started(promo));
        assertTrue(promo.isFinishing());

        storeSession("ana", "ana-2024", "TV2024");
        SplashTestActivity withSession = Robolectric.buildActivity(SplashTestActivity.class).setup().get();
        withSession.binding.actionButton.performClick();
        assertEquals(SplashActivity.class.getName(), started(withSession));
    }
}
