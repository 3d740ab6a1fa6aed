/*
 * Each case reads activity.binding when the task runs, not when it is built. The task can
 * therefore be created early, but running it before the activity sets binding throws.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.LinearLayout;

import databinding.LoginActivityBinding;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that does one of two jobs on the login screen. Mode 0 hides the hint panel; any
 * other mode moves focus into the login keyboard.
 */
public final class LoginViewTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginViewTask(LoginActivity activity, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(this.mode) {
            case 0: {
                LoginActivityBinding binding = this.activity.binding;
                if(binding == null) {
                    // Throws UninitializedPropertyAccessException when binding is unset; the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.hintPanel.setVisibility(View.GONE);
                return;
            }
            default: {
                LoginActivityBinding binding = this.activity.binding;
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                LinearLayout target = binding.loginKeyboard;
                Intrinsics.checkNotNullExpressionValue(target, "loginKeyboard");

                // When findFocusTarget returns null, focus stays where it is.
                View focused = LoginActivity.findFocusTarget(target);
                if(focused != null) {
                    focused.requestFocus();
                }

                return;
            }
        }
    }
}
