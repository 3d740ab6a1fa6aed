package app.livetv.handlers;

import android.widget.FrameLayout;

import androidx.activity.result.c_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one banner row. player is null while the row shows an image; BannerAdapter creates and
 * releases it.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final c_2 binding;
    public ExoPlayer player;

    public BannerViewHolder(c_2 binding) {
        super(((FrameLayout)binding.f));
        this.binding = binding;
    }
}
