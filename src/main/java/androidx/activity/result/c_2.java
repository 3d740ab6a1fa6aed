package androidx.activity.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

/** The item_banner view binding: root, image and video views. */
public final class c_2 {
    public final View f;
    public final View g;
    public final View h;

    public c_2(FrameLayout root, ImageView image, PlayerView video, int unusedA, int unusedB) {
        this.f = root;
        this.g = image;
        this.h = video;
    }
}
