/*
 * Runs one of several PIN-pad actions on a LiveActivity, chosen by the action number given at
 * construction. Actions 0 to 2 edit the entry through the activity's static getPinInput and
 * setPinInput accessors, and action 3 clears it. Action 4 and the final branch work on the
 * pinInput field directly and then redraw with updatePinDisplay. Action 5 forwards a "0" key
 * press. Any other number submits the entry: it checks it against an existing parental PIN or
 * stores it as a new one, sets the adult unlock flag in the session preferences and reloads the
 * locked-channel list.
 */
package app.livetv.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import databinding.LiveBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.List;

public final class ParentalPinTask implements Function0 {

    /**
     * Selects the branch in invoke. Every value above 5 means submit.
     */
    public final int action;

    public final LiveActivity activity;

    public ParentalPinTask(LiveActivity liveActivity, int i) {
        this.action = i;
        this.activity = liveActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.action;
        LiveActivity liveActivity = this.activity;
        switch (i) {
            case 0:
                String pinInput = LiveActivity.getPinInput(liveActivity);
                // Deleting from an empty entry does nothing. Otherwise the last character is
                // removed, so "12" becomes "1".
                if (pinInput.length() <= 0) {
                    return unit;
                }
                LiveActivity.setPinInput(liveActivity, StringsKt.dropLast(pinInput, 1));
                return unit;
            case 1:
                // Appends the fixed character "Y". Action 2 does the same with "Z".
                LiveActivity.setPinInput(liveActivity, LiveActivity.getPinInput(liveActivity).concat("Y"));
                return unit;
            case 2:
                LiveActivity.setPinInput(liveActivity, LiveActivity.getPinInput(liveActivity).concat("Z"));
                return unit;
            case 3:
                LiveActivity.setPinInput(liveActivity, "");
                return unit;
            case 4:
                String str = liveActivity.pinInput;
                if (str.length() <= 0) {
                    return unit;
                }
                // Unlike action 0, this path redraws the PIN display itself after trimming.
                liveActivity.pinInput = StringsKt.dropLast(str, 1);
                liveActivity.updatePinDisplay();
                return unit;
            case 5:
                List list = LiveActivity.ITEMS;
                liveActivity.pressKey("0");
                return unit;
            default:
                List list2 = LiveActivity.ITEMS;
                SharedPreferences sharedPreferences = liveActivity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
                // Whether a PIN already exists decides below if the entry is checked or stored.
                boolean hasPin = sharedPreferences.getString("parentalPin", null) != null;
                String str2 = liveActivity.pinInput;
                // An entry shorter than 4 characters is rejected with a toast but kept, so the
                // user can go on typing. Longer entries are not rejected here.
                if (str2.length() < 4) {
                    Toast.makeText(liveActivity, "A senha deve ter 4 dígitos", Toast.LENGTH_SHORT).show();
                } else {
                    if (hasPin) {
                        // A PIN already exists: the entered one must match it
                        String string = sharedPreferences.getString("parentalPin", null);
                        // A mismatch clears the entry and leaves the unlock flag untouched.
                        if (!Intrinsics.areEqual(string, str2)) {
                            Toast.makeText(liveActivity, "❌ Senha incorreta!", Toast.LENGTH_SHORT).show();
                            liveActivity.pinInput = "";
                            liveActivity.updatePinDisplay();
                            return unit;
                        }
                        edit.putBoolean("adultUnlocked", true);
                        edit.apply();
                        // str2 is reused as the toast text once the entered PIN is no longer
                        // needed.
                        str2 = "✅ Acesso liberado!";
                    } else {
                        // No PIN yet: the entered one becomes the parental PIN
                        edit.putString("parentalPin", str2);
                        edit.apply();
                        edit.putBoolean("adultUnlocked", true);
                        edit.apply();
                        str2 = "✅ Senha criada com sucesso!";
                    }
                    Toast.makeText(liveActivity, str2, Toast.LENGTH_SHORT).show();
                    liveActivity.pinInput = "";
                    liveActivity.updatePinDisplay();
                    // After a success the entry is cleared and the locked channels are rebuilt.
                    // Focus moves to the lock list only if it has items.
                    liveActivity.loadBloqueio();
                    ChannelListAdapter channelListAdapter = liveActivity.bloqueioAdapter;
                    if (channelListAdapter == null) {
                        // bloqueioAdapter and binding must already be initialised at this point,
                        // otherwise these calls throw after the preferences have been saved.
                        Intrinsics.throwUninitializedPropertyAccessException("bloqueioAdapter");
                        throw null;
                    } else if (channelListAdapter.streams.size() > 0) {
                        LiveBinding liveBinding = liveActivity.binding;
                        if (liveBinding != null) {
                            liveBinding.menuContent.lvBloqueio.requestFocus();
                            LiveBinding liveBinding2 = liveActivity.binding;
                            if (liveBinding2 != null) {
                                liveBinding2.menuContent.lvBloqueio.setSelection(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                return unit;
        }
    }
}
