/*
 * Reads, expires and resets session, trial and identity entries kept in one private
 * SharedPreferences file. A single Editor is made in the constructor and shared by every write, so
 * each write path ends with apply(). Expiry checks compare stored values with the current clock in
 * different units: trialUser lasts one day, expDate is read as Unix seconds, trialExpiresAt as
 * milliseconds.
 */
package app.epg;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SessionStore {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SessionStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences stp = context.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(stp, "getSharedPreferences(...)");
        this.prefs = stp;

        // One shared editor: edits made by any method stay pending until the next apply().
        SharedPreferences.Editor editor = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
        this.editor = editor;
    }

    public final String getTrialUser() {
        String trialUser = this.prefs.getString("trialUser", null);
        if (trialUser == null) {
            return null;
        }
        // A missing timestamp reads as 0, so a trialUser without one counts as expired at once.
        long ts = this.prefs.getLong("trialUserTs", 0L);
        // 86400000 ms is 24 hours; e.g. saved at 1,000 ms, both keys are removed once the clock
        // reaches 86,401,000.
        if (System.currentTimeMillis() - ts >= 86400000L) {
            editor.remove("trialUser").remove("trialUserTs").apply();
            return null;
        }
        return trialUser;
    }

    /**
     * Values come back raw and may be null; the status entry comes from the accountStatus key.
     */
    public final HashMap getAccountDetails() {
        HashMap hashMap = new HashMap();
        hashMap.put("username", this.prefs.getString("username", null));
        hashMap.put("password", this.prefs.getString("password", null));
        hashMap.put("serverUrl", this.prefs.getString("serverUrl", null));
        hashMap.put("expDate", this.prefs.getString("expDate", null));
        hashMap.put("status", this.prefs.getString("accountStatus", null));
        return hashMap;
    }

    public final boolean isAccountExpired() {
        String expDate = this.prefs.getString("expDate", null);
        // With no expiry date stored, the account never counts as expired, even with a Banned
        // status.
        if (expDate == null) {
            return false;
        }
        String status = this.prefs.getString("accountStatus", "Active");
        // Case-insensitive match; a missing status defaults to Active and falls through to the
        // date check.
        if (kotlin.text.StringsKt.equals(status, "Banned", true) || kotlin.text.StringsKt.equals(status, "Disabled", true) || kotlin.text.StringsKt.equals(status, "Expired", true)) {
            return true;
        }
        try {
            if (!Intrinsics.areEqual(expDate, "null") && expDate.length() != 0) {
                Long expTimestamp = kotlin.text.StringsKt.toLongOrNull(expDate);
                if (expTimestamp != null) {
                    long timestampValue = expTimestamp.longValue();
                    if (timestampValue == 0L) {
                        return false;
                    }

                    // A zero, "null", empty or non-numeric date gives false above; otherwise the
                    // clock is cut to seconds, e.g. 1,700,000,000 expires at 1,700,000,000,000 ms.
                    return (System.currentTimeMillis() / 1000) >= timestampValue;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final boolean isTrialExpired() {
        if (!this.prefs.getBoolean("wasTrial", false)) {
            return false;
        }
        long expTime = this.prefs.getLong("trialExpiresAt", 0L);
        // Expires only with the trial flag set and a positive millisecond deadline reached.
        return expTime > 0L && System.currentTimeMillis() >= expTime;
    }

    /**
     * Reads the kept keys before clear(); Android applies an editor's clear() before its puts, so
     * the re-put values survive while all else is wiped.
     */
    public final void clearSessionKeepingIdentity() {
        String activationCode = this.prefs.getString("activationCode", null);
        String u = this.prefs.getString("username", null);
        String pin = this.prefs.getString("parentalPin", null);
        String macUser = this.prefs.getString("macTestUser", null);
        String macP = this.prefs.getString("macTestMac", null);
        long macTime = this.prefs.getLong("macTestTs", 0L);
        boolean wasTrial = this.prefs.getBoolean("wasTrial", false);
        long trialExp = this.prefs.getLong("trialExpiresAt", 0L);
        String tu = this.prefs.getString("trialUser", null);
        long tuTs = this.prefs.getLong("trialUserTs", 0L);

        this.editor.clear();

        if (activationCode != null) {
            this.editor.putString("activationCode", activationCode);
        }
        if (u != null) {
            this.editor.putString("username", u);
        }
        if (pin != null) {
            this.editor.putString("parentalPin", pin);
        }
        // MAC test values are kept only as a pair, trial state only when wasTrial is set, and
        // trialUser with its timestamp.
        if (macUser != null && macP != null) {
            this.editor.putString("macTestUser", macUser).putString("macTestMac", macP).putLong("macTestTs", macTime);
        }
        if (wasTrial) {
            this.editor.putBoolean("wasTrial", true).putLong("trialExpiresAt", trialExp);
        }
        if (tu != null) {
            this.editor.putString("trialUser", tu).putLong("trialUserTs", tuTs);
        }

        this.editor.apply();
    }
}
