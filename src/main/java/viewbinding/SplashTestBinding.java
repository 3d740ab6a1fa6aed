/*
 * Wraps the splash_test layout: inflate builds the FrameLayout root and the constructor finds the
 * action button inside it once, so callers use the fields instead of repeated lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.mm.droid.livetv.tve.R;

public final class SplashTestBinding {
    private final FrameLayout rootView;
    public final AppCompatButton actionButton;

    private SplashTestBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashTestBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must add getRoot
        // to a window or container itself.
        return new SplashTestBinding((FrameLayout) inflater.inflate(R.layout.splash_test, null, false));
    }
}
