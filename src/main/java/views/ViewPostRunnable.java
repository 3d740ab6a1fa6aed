/*
 * Requests focus on the stored view when run, so posting it defers the focus change until queued
 * layout work has run.
 */
package views;

import android.view.View;

/** Focuses its view once the posted layout pass has run. */
public final class ViewPostRunnable implements Runnable {
    public final View view;
    public final int mode;

    public ViewPostRunnable(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
