/*
 * Unlike the other bindings, this one does no inflating or lookup: the caller finds or builds the
 * three views and passes them in, and they are stored as given.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

/** The item_banner view binding: root, image and video views. */
public final class ItemBannerBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final PlayerView video;

    public ItemBannerBinding(FrameLayout root, ImageView image, PlayerView video) {
        this.root = root;
        this.image = image;
        this.video = video;
    }
}
