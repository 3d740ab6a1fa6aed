// Stands in for media3's PlayerView (media3-ui): the screen of the player stand-in, which decodes no video, so this
// view shows none.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // There is no video to draw, so the player is not kept.
    public void setPlayer(Player player) {
    }
}
