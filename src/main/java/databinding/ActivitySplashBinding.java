/*
 * Inflates activity_splash without a parent and looks up its video view, overlay and status text
 * once, so callers reach them as fields. A root that is not a FrameLayout makes inflate throw
 * ClassCastException, and an id absent from the layout leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.mm.droid.livetv.tve.R;

public final class ActivitySplashBinding {
    private final FrameLayout rootView;
    public final VideoView splashVideo;
    public final View overlay;
    public final TextView statusText;

    private ActivitySplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.splashVideo = rootView.findViewById(R.id.splash_video);
        this.overlay = rootView.findViewById(R.id.overlay);
        this.statusText = rootView.findViewById(R.id.status_text);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding((FrameLayout) inflater.inflate(R.layout.activity_splash, null, false));
    }
}
