/*
 * Inflates login_activity without a parent and looks up its views once: tabs with one panel each,
 * the code inputs and MAC text, action buttons, a hint button and panel, a progress view and the
 * keyboard container. The fields are final, so one binding stays tied to the tree it inflated, and
 * each inflate makes new views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.droid.livetv.tve.R;

public final class LoginActivityBinding {
    private final FrameLayout rootView;
    /**
     * Tabs, panels and login buttons are declared in the same order: access code, activation code,
     * MAC.
     */
    public final Button tabAccessCode;
    public final Button tabActivationCode;
    public final Button tabMac;
    public final LinearLayout panelAccessCode;
    public final LinearLayout panelActivationCode;
    public final LinearLayout panelMac;
    public final EditText accessCodeInput;
    public final EditText activationCodeInput;
    /**
     * codeInput is a third input, separate from accessCodeInput and activationCodeInput; this
     * class does not tie it to any panel.
     */
    public final EditText codeInput;
    public final TextView macText;
    public final Button btnLoginAccess;
    public final Button btnActivate;
    public final Button btnLoginMac;
    public final Button btnRecarga;
    public final Button btnHint;
    public final TextView hintPanel;
    /**
     * progress is typed as a plain View, so the layout may use any view type for it.
     */
    public final View progress;
    public final LinearLayout loginKeyboardContainer;
    public final LinearLayout loginKeyboard;

    private LoginActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.tabAccessCode = rootView.findViewById(R.id.tab_access_code);
        this.tabActivationCode = rootView.findViewById(R.id.tab_activation_code);
        this.tabMac = rootView.findViewById(R.id.tab_mac);
        this.panelAccessCode = rootView.findViewById(R.id.panel_access_code);
        this.panelActivationCode = rootView.findViewById(R.id.panel_activation_code);
        this.panelMac = rootView.findViewById(R.id.panel_mac);
        this.accessCodeInput = rootView.findViewById(R.id.access_code_input);
        this.activationCodeInput = rootView.findViewById(R.id.activation_code_input);
        this.codeInput = rootView.findViewById(R.id.code_input);
        this.macText = rootView.findViewById(R.id.mac_text);
        this.btnLoginAccess = rootView.findViewById(R.id.btn_login_access);
        this.btnActivate = rootView.findViewById(R.id.btn_activate);
        this.btnLoginMac = rootView.findViewById(R.id.btn_login_mac);
        this.btnRecarga = rootView.findViewById(R.id.btn_recarga);
        this.btnHint = rootView.findViewById(R.id.btn_hint);
        this.hintPanel = rootView.findViewById(R.id.hint_panel);
        this.progress = rootView.findViewById(R.id.progress);
        this.loginKeyboardContainer = rootView.findViewById(R.id.login_keyboard_container);
        this.loginKeyboard = rootView.findViewById(R.id.login_keyboard);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        // A root that is not a FrameLayout throws ClassCastException; a missing id leaves its
        // field null, and a view of another type throws ClassCastException.
        return new LoginActivityBinding((FrameLayout) inflater.inflate(R.layout.login_activity, null, false));
    }
}
