/*
 * Holds references only; nothing here redraws or animates.
 */
package androidx.appcompat.app;

import android.view.View;

/**
 * Stand-in for AppCompat's window action bar (an AAR): containerView is the view that holds the
 * bar, and UpdateListener is the bar's animation update listener, which redraws that view's parent.
 */
public class WindowDecorActionBar {
    public final View containerView;

    public WindowDecorActionBar(View containerView) {
        this.containerView = containerView;
    }

    public static final class UpdateListener {
        public final WindowDecorActionBar actionBar;

        public UpdateListener(WindowDecorActionBar actionBar) {
            this.actionBar = actionBar;
        }
    }
}
