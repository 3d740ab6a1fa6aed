package app.livetv.handlers;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import app.binding.LiveBinding;
import app.functions.Supplier;
import app.intrinsics.KotlinIntrinsics;
import app.lang.Unit;
import app.text.StringUtils2;

import java.util.List;

/**
 * Runs one PIN keypad action on the live screen, chosen by action; every branch returns Unit.
 */
public final class ParentalPinTask implements Supplier {

    public final int action;

    public final LiveActivity activity;

    public ParentalPinTask(LiveActivity liveActivity, int i) {
        this.action = i;
        this.activity = liveActivity;
    }

    @Override
    public final Object get() {
        Unit unit = Unit.INSTANCE;
        int i = this.action;
        LiveActivity liveActivity = this.activity;
        switch (i) {
            case 0:
                // Backspace through the activity accessors. An empty entry is left as it is rather
                // than trimmed.
                String pinInput = LiveActivity.getPinInput(liveActivity);
                if (pinInput.length() <= 0) {
                    return unit;
                }
                LiveActivity.setPinInput(liveActivity, StringUtils2.dropLastChar(pinInput));
                return unit;
            case 1:
                // Appends one fixed character. No length limit is applied here.
                LiveActivity.setPinInput(liveActivity, LiveActivity.getPinInput(liveActivity).concat("Y"));
                return unit;
            case 2:
                LiveActivity.setPinInput(liveActivity, LiveActivity.getPinInput(liveActivity).concat("Z"));
                return unit;
            case 3:
                // Clears the whole entry at once.
                LiveActivity.setPinInput(liveActivity, "");
                return unit;
            case 4:
                // Backspace on the field itself, so the display is redrawn by hand afterwards.
                String str = liveActivity.pinInput;
                if (str.length() <= 0) {
                    return unit;
                }
                liveActivity.pinInput = StringUtils2.dropLastChar(str);
                liveActivity.updatePinDisplay();
                return unit;
            case 5:
                List list = LiveActivity.EMPTY_LIST;
                // Passes a "0" key press on to the activity.
                liveActivity.pressKey("0");
                return unit;
            default:
                List list2 = LiveActivity.EMPTY_LIST;
                // Any other action value confirms the entry against the "ApolloVivoTvSession"
                // preferences.
                SharedPreferences sharedPreferences = liveActivity.getSharedPreferences("ApolloVivoTvSession", 0);
                KotlinIntrinsics.checkExpressionNotNull("getSharedPreferences(...)", sharedPreferences);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                KotlinIntrinsics.checkExpressionNotNull("edit(...)", edit);
                boolean hasPin = sharedPreferences.getString("parentalPin", (String) null) != null;
                String str2 = liveActivity.pinInput;
                // Only fewer than four characters are rejected. A longer entry still goes on to be
                // checked or saved.
                if (str2.length() < 4) {
                    Toast.makeText(liveActivity, "A senha deve ter 4 dígitos", 0).show();
                } else {
                    if (hasPin) {
                        // A PIN already exists: the entered one must match it
                        String string = sharedPreferences.getString("parentalPin", (String) null);
                        if (!KotlinIntrinsics.areEqual(string, str2)) {
                            Toast.makeText(liveActivity, "❌ Senha incorreta!", 0).show();
                            // A wrong PIN wipes the entry so the user starts over. The adult flag
                            // is left unchanged.
                            liveActivity.pinInput = "";
                            liveActivity.updatePinDisplay();
                            return unit;
                        }
                        edit.putBoolean("adultUnlocked", true);
                        edit.apply();
                        // From here on str2 holds the toast text, not the entered PIN.
                        str2 = "✅ Acesso liberado!";
                    } else {
                        // No PIN yet: the entered one becomes the parental PIN
                        edit.putString("parentalPin", str2);
                        edit.apply();
                        // The PIN is applied first, then the unlock flag, both through the same
                        // editor.
                        edit.putBoolean("adultUnlocked", true);
                        edit.apply();
                        str2 = "✅ Senha criada com sucesso!";
                    }
                    Toast.makeText(liveActivity, str2, 0).show();
                    liveActivity.pinInput = "";
                    liveActivity.updatePinDisplay();
                    // After a success the entry is cleared and the locked channels are rebuilt.
                    // Focus returns to the PIN field only if the lock list still has items.
                    liveActivity.refreshLockedChannels();
                    ChannelListAdapter channelListAdapter = liveActivity.lockAdapter;
                    if (channelListAdapter == null) {
                        // lockAdapter must be set before a confirm, or this throws.
                        KotlinIntrinsics.throwUninitialized("bloqueioAdapter");
                        throw null;
                    } else if (channelListAdapter.items.size() > 0) {
                        LiveBinding liveBinding = liveActivity.binding;
                        if (liveBinding != null) {
                            liveBinding.pinInputs.pinEditText.requestFocus();
                            LiveBinding liveBinding2 = liveActivity.binding;
                            if (liveBinding2 != null) {
                                liveBinding2.pinInputs.pinEditText.setSelection(0);
                            } else {
                                KotlinIntrinsics.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            KotlinIntrinsics.throwUninitialized("binding");
                            throw null;
                        }
                    }
                }
                return unit;
        }
    }
}
