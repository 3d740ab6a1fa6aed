/*
 * Hides the on-screen login keyboard when focus moves to a view outside it. The new focus counts
 * as inside when it is one of keyboardKeys, or when loginKeyboardContainer is one of its
 * ancestors. Otherwise the container is set to GONE, and that also happens when focus is cleared
 * and newFocus is null.
 */
package app.livetv.handlers;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;

import java.util.List;

import databinding.LoginActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        int requestCode = LoginActivity.REQUEST_CODE;
        LoginActivity loginActivity = this.activity;
        // This starts true and becomes false only when the walk reaches the top of the hierarchy
        // without meeting the container.
        boolean foundContainer = true;
        // Membership is tested against the list returned by keyboardKeys.getValue(), which is an
        // equality check on the focused view.
        boolean isKeyboardKey = newFocus != null && kotlin.collections.CollectionsKt.contains((List) loginActivity.keyboardKeys.getValue(), newFocus);
        boolean insideKeyboard = false;
        if (newFocus != null) {
            LoginActivityBinding loginActivityBinding = loginActivity.binding;
            if (loginActivityBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout linearLayout = loginActivityBinding.loginKeyboardContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "loginKeyboardContainer");
            View current = newFocus;
            // Walk up the view tree to see whether the focused view sits inside the keyboard container
            while (true) {
                // The walk starts at the parent of the focused view, so the container itself never
                // counts as inside it. Example: key → row layout → container stops on the second
                // step with foundContainer true. A view outside the keyboard climbs until
                // getParent() is no longer a View.
                ViewParent parent = current.getParent();
                if (!(parent instanceof View)) {
                    foundContainer = false;
                    break;
                } else if (parent == linearLayout) {
                    break;
                } else {
                    current = (View) parent;
                }
            }
            insideKeyboard = foundContainer;
        }
        // Focus staying in the keyboard leaves it as it is. This listener never makes the keyboard
        // visible again.
        if (isKeyboardKey || insideKeyboard) {
            return;
        }
        LoginActivityBinding loginActivityBinding2 = loginActivity.binding;
        if (loginActivityBinding2 != null) {
            loginActivityBinding2.loginKeyboardContainer.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
