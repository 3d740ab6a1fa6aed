/*
 * Click handler for the action button on SplashTestActivity. Both modes ignore clicks once
 * navigated is true, remove the pending timeoutRunnable from the activity's handler and relabel
 * the button. Mode 0 then calls showNextScreen. Every other mode calls finishSplash, opens
 * LoginActivity and finishes the splash.
 */
package app.livetv.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;
import com.mm.droid.livetv.btvapk.ui.SplashTestActivity;

import viewbinding.SplashTestBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SplashButtonListener implements View.OnClickListener {
    public final int mode;
    public final SplashTestActivity activity;

    public SplashButtonListener(SplashTestActivity splashTestActivity, int mode) {
        this.mode = mode;
        this.activity = splashTestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentMode = this.mode;
        SplashTestActivity splashTestActivity = this.activity;
        switch (currentMode) {
            case 0:
                // The navigated check makes clicks that arrive after navigation has been recorded
                // do nothing.
                if (splashTestActivity.navigated) {
                    return;
                }
                // The timeout callback is removed before navigating, so the queued timeoutRunnable
                // does not also run after this click.
                splashTestActivity.handler.removeCallbacks(splashTestActivity.timeoutRunnable);
                SplashTestBinding binding = splashTestActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatButton) binding.actionButton).setText("Aproveite Agora");
                splashTestActivity.showNextScreen();
                return;
            default:
                if (splashTestActivity.navigated) {
                    return;
                }
                splashTestActivity.handler.removeCallbacks(splashTestActivity.timeoutRunnable);
                SplashTestBinding binding2 = splashTestActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatButton) binding2.actionButton).setText("Aproveite Agora");
                // finishSplash runs before LoginActivity starts, and finish() then removes the
                // splash from the back stack so Back does not return to it.
                splashTestActivity.finishSplash();
                splashTestActivity.startActivity(new Intent(splashTestActivity, LoginActivity.class));
                splashTestActivity.finish();
                return;
        }
    }
}
