/*
 * Drives SessionStore through its own SharedPreferences to check the account-expiry, trial and
 * logout rules. Each check writes keys with commit, which is synchronous, and then reads the
 * store's answer. Expiry dates are stored as strings of epoch seconds, and trial times as epoch
 * milliseconds.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
    private SessionStore store;
    private SharedPreferences prefs;
    private final long nowMs = System.currentTimeMillis();

    @Before
    public void setUp() {
        store = new SessionStore(RuntimeEnvironment.getApplication());
        // The store's own prefs instance is used so that writes here are exactly what its methods
        // read.
        prefs = store.prefs;
    }

    /**
     * A null expDate removes the key rather than storing the text "null", to test the no-date
     * case.
     */
    private boolean expired(String status, String expDate) {
        SharedPreferences.Editor e = prefs.edit().putString("accountStatus", status);
        (expDate == null ? e.remove("expDate") : e.putString("expDate", expDate)).commit();
        return store.isAccountExpired();
    }

    @Test
    public void accountExpiresByDateOrStatus() {
        // expDate is in seconds, so tomorrow is now in seconds plus 86400.
        String tomorrow = String.valueOf(nowMs / 1000 + 86400);
        assertFalse(expired("Active", tomorrow));
        assertTrue(expired("Active", String.valueOf(nowMs / 1000 - 60)));
        // With a future date, a status other than "Active" still makes the account expired.
        assertTrue(expired("Banned", tomorrow));
        assertTrue(expired("Expired", tomorrow));
        // A date of "0" counts as no expiry, not as a date in the past.
        assertFalse(expired("Active", "0"));
        // With no expDate at all, even a "Banned" status reports not expired.
        assertFalse(expired("Banned", null));
    }

    @Test
    public void trialEndsAtItsExpiryAndTrialUserAfterADay() {
        // Without the "wasTrial" flag the trial is never expired.
        assertFalse(store.isTrialExpired());
        prefs.edit().putBoolean("wasTrial", true).putLong("trialExpiresAt", nowMs + 60000).commit();
        assertFalse(store.isTrialExpired());
        prefs.edit().putLong("trialExpiresAt", nowMs - 1).commit();
        assertTrue(store.isTrialExpired());

        prefs.edit().putString("trialUser", "teste1").putLong("trialUserTs", nowMs - 3600000).commit();
        assertEquals("teste1", store.getTrialUser());
        // At exactly one day old (86400000 ms) the trial user is dropped: getTrialUser returns
        // null and also removes the key.
        prefs.edit().putLong("trialUserTs", nowMs - 86400000L).commit();
        assertNull(store.getTrialUser());
        assertFalse(prefs.contains("trialUser"));
    }

    @Test
    public void clearingTheSessionKeepsIdentityAndTrialOnly() {
        prefs.edit().putString("activationCode", "TV2024").putString("username", "ana").putString("password", "x")
                .putString("serverUrl", "http://localhost/").putString("expDate", "1").putBoolean("wasTrial", true)
                .putLong("trialExpiresAt", nowMs - 1).commit();
        store.clearSessionKeepingIdentity();
        assertEquals("TV2024", prefs.getString("activationCode", null));
        assertEquals("ana", prefs.getString("username", null));
        assertNull(prefs.getString("password", null));
        assertNull(prefs.getString("serverUrl", null));
        assertNull(prefs.getString("expDate", null));
        // The trial flags survive the logout, so the expired trial still reads as expired.
        assertTrue(store.isTrialExpired());
    }
}
