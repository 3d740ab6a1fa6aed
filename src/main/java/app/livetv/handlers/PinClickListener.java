/*
 * Handles the confirm click of the PIN dialogs, and the mode value picks the branch. Mode 0 checks
 * the saved parental PIN before opening a category. Mode 1 saves a new PIN and then opens the
 * category. Any other mode checks the PIN before playing a single stream. The untyped argument and
 * extra fields hold either a category name and stream list (modes 0 and 1) or a SessionStore and
 * one stream, and each branch casts them back. On success the adultUnlocked flag is set to true,
 * the dialog is dismissed and the activity continues. On a wrong PIN the input is cleared and
 * refocused for another try.
 */
package app.livetv.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;
import java.util.Objects;

import app.epg.SessionStore;
import androidx.appcompat.app.AlertDialog;

/**
 * Cliques dos botoes de senha da LiveActivity: desbloquear categoria (0),
 * criar senha (1) e desbloquear stream (demais).
 */
public final class PinClickListener implements View.OnClickListener {

    public final EditText pinInput;
    public final Object argument;
    public final LiveActivity activity;
    /**
     * The dialog that every success path dismisses before the activity opens the category or plays
     * the stream.
     */
    public final AlertDialog unlockListener;
    public final Object extra;
    /**
     * Values 0 and 1 select the category branches; any other value, such as the 2 set by the
     * stream constructor, falls into the default branch.
     */
    public final int mode;

    /**
     * Meant for modes 0 and 1: passing any other mode here sends a String argument into the
     * default branch, whose SessionStore cast throws ClassCastException.
     */
    public PinClickListener(EditText pinInput, LiveActivity activity, AlertDialog unlockListener, String categoryName, List extra, int mode) {
        this.pinInput = pinInput;
        this.mode = mode;
        this.activity = activity;
        this.unlockListener = unlockListener;
        this.argument = categoryName;
        this.extra = extra;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
                case 0: {
                    // Unlock category listener
                    final String categoryName = (String) argument;
                    final List<XtreamStream> items = (List<XtreamStream>) extra;
                    // Validar e processar
                    String enteredPin = pinInput.getText().toString();
                    // Only this branch rejects empty input before comparing, so an empty entry
                    // gets a prompt rather than a wrong-PIN message.
                    if (enteredPin.length() == 0) {
                        Toast.makeText(activity, "Digite a senha", Toast.LENGTH_SHORT).show();
                        pinInput.requestFocus();
                        return;
                    }
                    SharedPreferences prefs = activity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    String savedPin = prefs.getString("parentalPin", null);
                    // Objects.equals tolerates a missing PIN: with none saved, savedPin is null
                    // and never equals the typed text, so every attempt lands in the else branch.
                    if (Objects.equals(savedPin, enteredPin)) {
                        editor.putBoolean("adultUnlocked", true);
                        editor.apply();
                        Toast.makeText(activity, "\u2705 Acesso liberado!", Toast.LENGTH_SHORT).show();
                        unlockListener.dismiss();
                        activity.openCategory(categoryName, items);
                    } else {
                        Toast.makeText(activity, "\u274c Senha incorreta!", Toast.LENGTH_SHORT).show();
                        pinInput.getText().clear();
                        pinInput.requestFocus();
                    }
            break;
                }
                case 1: {
                    // Create PIN listener
                    final String categoryName = (String) argument;
                    final List<XtreamStream> items = (List<XtreamStream>) extra;
                    String newPin = pinInput.getText().toString();
                    // Only the length is checked: "123" (3 characters) is refused and "1234" is
                    // saved.
                    if (newPin.length() < 4) {
                        Toast.makeText(activity, "A senha deve ter pelo menos 4 d\u00edgitos", Toast.LENGTH_SHORT).show();
                        pinInput.requestFocus();
                    } else {
                        SharedPreferences prefs = activity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("parentalPin", newPin);
                        editor.apply();
                        // Creating a PIN also unlocks adult content at once, so the category opens
                        // without a second PIN prompt.
                        editor.putBoolean("adultUnlocked", true);
                        editor.apply();
                        Toast.makeText(activity, "\u2705 Senha criada com sucesso!", Toast.LENGTH_SHORT).show();
                        unlockListener.dismiss();
                        activity.openCategory(categoryName, items);
                    }
            break;
                }
                default: {
                    // Unlock stream listener
                    final SessionStore session = (SessionStore) argument;
                    final XtreamStream stream = (XtreamStream) extra;
                    String enteredPin = pinInput.getText().toString();
                    SessionStore sessionStore = session;
                    // Reads the PIN through the session's own prefs and editor rather than opening
                    // the preferences file by name as the category branches do.
                    String savedPin = sessionStore.prefs.getString("parentalPin", null);
                    if (Objects.equals(savedPin, enteredPin)) {
                        sessionStore.editor.putBoolean("adultUnlocked", true);
                        sessionStore.editor.apply();
                        Toast.makeText(activity, "\u2705 Acesso liberado!", Toast.LENGTH_SHORT).show();
                        unlockListener.dismiss();
                        // The stream starts and the player is refreshed before the controls are
                        // hidden, and they are hidden only if currently visible.
                        activity.playStream(stream);
                        activity.refreshPlayer();
                        if (activity.binding.controls.root.getVisibility() == View.VISIBLE) {
                            activity.hideControls();
                        }
                    } else {
                        Toast.makeText(activity, "\u274c Senha incorreta!", Toast.LENGTH_SHORT).show();
                        pinInput.getText().clear();
                        pinInput.requestFocus();
                    }
            break;
                }
        }
    }

    public PinClickListener(EditText pinInput, SessionStore session, LiveActivity activity, AlertDialog unlockListener, XtreamStream stream) {
        this.mode = 2;
        this.pinInput = pinInput;
        this.argument = session;
        this.activity = activity;
        this.unlockListener = unlockListener;
        this.extra = stream;
    }
}
