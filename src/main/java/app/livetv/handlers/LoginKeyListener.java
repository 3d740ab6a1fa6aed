/*
 * Handles D-pad keys on the login screen. With action 0, a D-pad move goes through only when its
 * target lies inside loginKeyboardContainer; otherwise the key is consumed. With any other action,
 * a D-pad down press while the keyboard is visible posts a LoginViewTask on loginKeyboard. Key-up
 * events and other keys always return false.
 */
package app.livetv.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;

import databinding.LoginActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LoginKeyListener implements View.OnKeyListener {
    /**
     * 0 guards D-pad focus moves; any other value handles D-pad down.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginKeyListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i2, KeyEvent keyEvent) {
        boolean handled = false;
        LoginActivity loginActivity = activity;
        switch (action) {
            case 0: {
                // D-pad keys are consumed unless the next focus target lies inside the keyboard
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int direction;
                    // Only the four arrow keys map to a focus direction; any other key code
                    // returns false at once.
                    switch (i2) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            direction = View.FOCUS_UP;
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            direction = View.FOCUS_DOWN;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            direction = View.FOCUS_LEFT;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            direction = View.FOCUS_RIGHT;
                            break;
                        default:
                            return handled;
                    }
                    // focusSearch asks the framework where focus would go next. A null result
                    // falls through to consuming the key.
                    View nextFocusView = view.focusSearch(direction);
                    if (nextFocusView != null) {
                        LoginActivityBinding loginActivityBinding = loginActivity.binding;
                        if (loginActivityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        LinearLayout loginKeyboardContainer = loginActivityBinding.loginKeyboardContainer;
                        Intrinsics.checkNotNullExpressionValue(loginKeyboardContainer, "loginKeyboardContainer");
                        // The walk starts at the target's parent, so only strict descendants of
                        // the container count. A target that is the container itself, or any view
                        // outside it, gets the key consumed. Returning false here lets the normal
                        // focus move happen.
                        while (true) {
                            ViewParent parent = nextFocusView.getParent();
                            if (!(parent instanceof View)) {
                                break;
                            }
                            if (parent == loginKeyboardContainer) {
                                return handled;
                            }
                            nextFocusView = (View) parent;
                        }
                    }
                    // Consuming the key keeps focus where it is.
                    handled = true;
                }
                return handled;
            }
            default: {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i2 == KeyEvent.KEYCODE_DPAD_DOWN) {
                    LoginActivityBinding loginActivityBinding2 = loginActivity.binding;
                    if (loginActivityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only View.VISIBLE counts; with the keyboard hidden or gone, the key is left
                    // to default handling.
                    if (loginActivityBinding2.loginKeyboardContainer.getVisibility() == View.VISIBLE) {
                        LoginActivityBinding loginActivityBinding3 = loginActivity.binding;
                        if (loginActivityBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Posting runs LoginViewTask after this key event has been processed, and
                        // returning true stops the default downward focus move.
                        loginActivityBinding3.loginKeyboard.post(new LoginViewTask(loginActivity, 1));
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }
}
