/*
 * Login screen with three tabs (access code, activation code, code or MAC) and an on-screen
 * keyboard built in code for a remote-driven UI. onCreate wires the eight tab and action buttons
 * and the three inputs to shared listener classes, builds the keyboard rows, and then labels the
 * character keys through refreshKeyboard. Typed characters go to whichever input showLoginMode or
 * focus made active. login shows the progress bar and hands the server's answer to
 * ActivationCallback, while showConnectionError offers retry or exit.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.droid.livetv.btvapk.data.ActivateCodeRequest;
import com.mm.droid.livetv.btvapk.data.ApiClient;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.epg.SessionStore;
import app.livetv.handlers.ActivationCallback;
import app.livetv.handlers.ClickHandler;
import app.livetv.handlers.DismissDialogListener;
import app.livetv.handlers.FocusChangeListener;
import app.livetv.handlers.KeySpec;
import app.livetv.handlers.KeyboardKeyType;
import app.livetv.handlers.LoginClickListener;
import app.livetv.handlers.LoginDialogListener;
import app.livetv.handlers.LoginFocusListener;
import app.livetv.handlers.LoginKeyListener;
import databinding.LoginActivityBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import livetv.game.dispatch.FunctionDispatcher;

/**
 * Login by access code, activation code, or code or MAC (tabs 0 to 2), typed on the on-screen
 * keyboard. A valid answer stores the session and restarts at SplashActivity.
 */
public class LoginActivity extends AppCompatActivity {
    public static int REQUEST_CODE;
    /** Character rows of the keyboard; the symbol rows have the same lengths. */
    private static final String[] LETTERS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] SYMBOLS = {"1234567890", "@#$%&*-+()", "!?/:;,.'\"", "_=<>[]~"};

    public LoginActivityBinding binding;
    public SessionStore sessionManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EditText activeInput;
    public boolean shiftEnabled;
    public boolean symbolsEnabled;
    /**
     * Flattens the keyboard rows, top to bottom and left to right, into one list whose first 36
     * entries are the character keys. It is computed once, on first use, so it must not be read
     * before every row, including the bottom action row, has been added, or the cached list would
     * stay short.
     */
    public final Lazy<List<View>> keyboardKeys = LazyKt.lazy(() -> {
        List<View> keys = new ArrayList<>();
        for (int i = 0; i < binding.loginKeyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) binding.loginKeyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                keys.add(row.getChildAt(j));
            }
        }
        return keys;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new SessionStore(this);
        // Each button's position in this array is the id given to the shared LoginClickListener,
        // so reordering the array changes which action a button triggers.
        Button[] actions = {binding.tabAccessCode, binding.tabActivationCode, binding.tabMac, binding.btnLoginAccess,
                binding.btnActivate, binding.btnLoginMac, binding.btnRecarga, binding.btnHint};
        for (int i = 0; i < actions.length; i++) {
            actions[i].setOnClickListener(new LoginClickListener(this, i));
        }
        // The three inputs share the same click, focus and key listener types and differ only in
        // the view passed along.
        for (EditText input : new EditText[]{binding.accessCodeInput, binding.activationCodeInput, binding.codeInput}) {
            input.setOnClickListener(new ClickHandler(this, 2, input));
            input.setOnFocusChangeListener(new FocusChangeListener(this, 0, input));
            input.setOnKeyListener(new LoginKeyListener(this, 1));
        }
        // Each character key starts with an empty label and weight 1; refreshKeyboard gives each
        // its real character and its own click handler.
        for (String row : LETTERS) {
            addKeyRow(Collections.nCopies(row.length(), new KeySpec("", 1f, KeyboardKeyType.CHAR)));
        }
        // The bottom row is added last, so its five keys follow the 36 character keys in
        // keyboardKeys and are never touched by refreshKeyboard.
        addKeyRow(Arrays.asList(new KeySpec("⇧", 1.5f, KeyboardKeyType.SHIFT), new KeySpec("?123", 1.5f, KeyboardKeyType.SYM),
                new KeySpec("Espaço", 4f, KeyboardKeyType.SPACE), new KeySpec("⌫", 1.5f, KeyboardKeyType.DEL),
                new KeySpec("OK", 1.5f, KeyboardKeyType.DONE)));
        // This must run after all rows exist, because it is the first read of keyboardKeys and
        // fixes its contents.
        refreshKeyboard();
        binding.getRoot().getViewTreeObserver().addOnGlobalFocusChangeListener(new LoginFocusListener(this));
        String user = (String) sessionManager.getAccountDetails().get("username");
        // Prefills the stored account username, or the trial user when no username is stored.
        binding.accessCodeInput.setText(user != null ? user : sessionManager.getTrialUser());
        binding.macText.setText(deviceMac());
        // Also sets activeInput to the access-code field, so typing before any focus change goes
        // there.
        showLoginMode(0);
        // LoginActivity is opened with this extra to explain why the user was sent back here.
        if (getIntent().getBooleanExtra("trial_ended", false)) {
            new AlertDialog.Builder(this).setTitle("Teste encerrado")
                    .setMessage("Seu período de teste terminou. Ative um código para continuar.")
                    .setPositiveButton("OK", new DismissDialogListener()).show();
        }
    }

    /**
     * Builds one horizontal row of Buttons whose widths are shared by weight. For example, the
     * bottom row's weights 1.5+1.5+4+1.5+1.5 = 10 give the space key 40 percent of the width.
     */
    private void addKeyRow(List<KeySpec> specs) {
        LinearLayout row = new LinearLayout(this);
        for (KeySpec spec : specs) {
            Button key = new Button(this);
            key.setText(spec.label);
            key.setOnClickListener(new ClickHandler(this, 3, spec));
            key.setOnKeyListener(new LoginKeyListener(this, 0));
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, spec.weight));
        }
        binding.loginKeyboard.addView(row);
    }

    /** Relabels the character keys for the shift and symbol states. */
    public void refreshKeyboard() {
        // Joins the four rows into one 36-character string, so character i goes to key i in row
        // order. For example, i = 10 is the first key of the second row: 'q', or '@' in symbol
        // mode.
        String chars = String.join("", symbolsEnabled ? SYMBOLS : LETTERS);
        for (int i = 0; i < chars.length(); i++) {
            String label = String.valueOf(chars.charAt(i));
            if (shiftEnabled) {
                // Locale.ROOT avoids locale-specific case rules. Digits and symbols pass through
                // unchanged, so shift only affects letters.
                label = label.toUpperCase(Locale.ROOT);
            }
            Button key = (Button) keyboardKeys.getValue().get(i);
            key.setText(label);
            // The click handler is replaced along with the label, so a key always types the
            // character it currently shows.
            key.setOnClickListener(new ClickHandler(this, 3, new KeySpec(label, 1f, KeyboardKeyType.CHAR)));
        }
    }

    /**
     * Falls back to the access-code input while no input has been made active.
     */
    public EditText currentInput() {
        return activeInput != null ? activeInput : binding.accessCodeInput;
    }

    public void typeText(String text) {
        currentInput().append(text);
    }

    /**
     * Depth-first search for the first focusable child, descending into nested LinearLayouts,
     * whose visibility flag is VISIBLE. It returns null when none qualifies, for example when
     * every panel is GONE.
     */
    public static View findFocusTarget(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            View target = child instanceof LinearLayout ? findFocusTarget((LinearLayout) child) : child.isFocusable() ? child : null;
            if (target != null && target.getVisibility() == View.VISIBLE) {
                return target;
            }
        }
        return null;
    }

    /**
     * Mode 0, 1 or 2 shows one panel and selects the matching tab. Any other value hides all three
     * panels and deselects every tab, yet still sets activeInput to the code/MAC input.
     */
    public void showLoginMode(int mode) {
        binding.panelAccessCode.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        binding.panelActivationCode.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        binding.panelMac.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        binding.tabAccessCode.setSelected(mode == 0);
        binding.tabActivationCode.setSelected(mode == 1);
        binding.tabMac.setSelected(mode == 2);
        activeInput = mode == 0 ? binding.accessCodeInput : mode == 1 ? binding.activationCodeInput : binding.codeInput;
    }

    /** Sends the code, with this device's MAC as its id, to the activation server. */
    public void login(String code, String mac, boolean remember) {
        // The progress bar stays visible until ActivationCallback hides it.
        setLoading(true);
        // The id sent is the text shown in macText, which onCreate filled from deviceMac, so it
        // can be empty.
        ActivateCodeRequest request = new ActivateCodeRequest(code, binding.macText.getText().toString());
        ApiClient.INSTANCE.getInstance().activateCode(request).enqueue(new ActivationCallback(this, remember, code, mac));
    }

    public void setLoading(boolean loading) {
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showConnectionError() {
        // Not cancelable, so the user must pick retry (listener id 0) or exit (listener id 1).
        new AlertDialog.Builder(this).setTitle("Sem Conexão")
                .setMessage("Não foi possível conectar ao servidor de ativação.")
                .setCancelable(false)
                .setPositiveButton("Tentar Novamente", new LoginDialogListener(this, 0))
                .setNegativeButton("Sair do App", new LoginDialogListener(this, 1))
                .show();
    }

    /**
     * Walks the network interfaces in the order the system lists them and returns the first
     * six-byte hardware address on an interface named eth* or wlan*. It returns an empty string
     * when none matches.
     */
    static String deviceMac() {
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nic.getHardwareAddress();
                if (mac != null && mac.length == 6 && (nic.getName().startsWith("eth") || nic.getName().startsWith("wlan"))) {
                    // Joins the six bytes with ":" and no prefix or suffix. A limit of -1 means no
                    // truncation, and each byte is formatted by FunctionDispatcher(1).
                    return ArraysKt.joinToString(mac, ":", "", "", -1, "...", new FunctionDispatcher(1));
                }
            }
        } catch (Exception e) {
            // No readable interface: the MAC stays empty and only a typed code can log in.
        }
        return "";
    }
}
