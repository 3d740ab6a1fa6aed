/*
 * View holder for one banner item: it keeps the inflated binding and the ExoPlayer that
 * BannerAdapter attached for a video banner, or null.
 */
package app.livetv.handlers;

import databinding.ItemBannerBinding;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final ItemBannerBinding binding;
    public ExoPlayer player;

    public BannerViewHolder(ItemBannerBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
