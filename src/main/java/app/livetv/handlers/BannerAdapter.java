/*
 * RecyclerView adapter that shows each banner string either as a muted, looping video or as a
 * Glide-loaded image, chosen by a case-insensitive ".mp4" suffix. Each BannerViewHolder keeps at
 * most one ExoPlayer in its player field. Binding a video releases the old player and builds a new
 * one. Binding an image, or recycling the holder, releases the player and detaches it from the
 * PlayerView. Attaching the view to the window calls play and detaching calls pause on whatever
 * player the holder has.
 */
package app.livetv.handlers;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import databinding.ItemBannerBinding;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.droid.livetv.tve.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import views.ViewLookup;

import java.util.List;

public final class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    public final List banners;

    public BannerAdapter(List banners) {
        super();
        Intrinsics.checkNotNullParameter(banners, "banners");
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String banner = (String)this.banners.get(position);
        // For example, "promo.MP4" counts as video because ignoreCase is true, but a URL that has
        // a query string after ".mp4" does not.
        boolean isVideo = StringsKt.endsWith(banner, ".mp4", true);
        ItemBannerBinding binding = holder.binding;
        if(isVideo) {
            binding.image.setVisibility(View.GONE);
            binding.video.setVisibility(View.VISIBLE);
            // Releasing first keeps a rebound holder from leaking the player it had at its
            // previous position.
            Player previousPlayer = holder.player;
            if(previousPlayer != null) {
                previousPlayer.release();
            }

            ExoPlayer player = new ExoPlayer.Builder(holder.itemView.getContext()).build();
            // 2 is Player.REPEAT_MODE_ALL, so the clip loops; a volume of 0 keeps it silent.
            player.setRepeatMode(2);
            player.setVolume(0.0f);
            holder.player = player;
            binding.video.setPlayer(player);
            // The media item is set before prepare, and playWhenReady comes last, so playback
            // starts once the player is ready.
            Player mediaPlayer = holder.player;
            if(mediaPlayer != null) {
                mediaPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(banner)));
            }

            Player preparingPlayer = holder.player;
            if(preparingPlayer != null) {
                preparingPlayer.prepare();
            }

            Player startingPlayer = holder.player;
            if(startingPlayer != null) {
                startingPlayer.setPlayWhenReady(true);
            }
        }
        else {
            binding.video.setVisibility(View.GONE);
            Player previousPlayer = holder.player;
            if(previousPlayer != null) {
                previousPlayer.release();
            }

            // Clearing both the field and the view's player means later attach and detach
            // callbacks skip this holder.
            holder.player = null;
            holder.binding.video.setPlayer(null);
            binding.image.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // rebinding the same URL can reuse them.
            Intrinsics.checkNotNull(Glide.with(holder.itemView.getContext()).load(banner).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(binding.image));
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        // Tracks which lookup failed, so the exception names iv_banner when the image is missing
        // and vv_banner when only the player view is missing.
        int missingId = R.id.iv_banner;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(R.id.iv_banner, view);
        if(imageView != null) {
            missingId = R.id.vv_banner;
            PlayerView playerView = (PlayerView) ViewLookup.findChildViewById(R.id.vv_banner, view);
            if(playerView != null) {
                ItemBannerBinding binding = new ItemBannerBinding((FrameLayout) view, imageView, playerView);
                return new BannerViewHolder(binding);
            }
        }

        String errorMessage = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(errorMessage + resourceName);
    }

    @Override
    public void onViewAttachedToWindow(BannerViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        Player player = holder.player;
        if(player != null) {
            // Resumes a video banner when it scrolls back into view; image holders have no player
            // and skip this.
            player.play();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BannerViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        Player player = holder.player;
        if(player != null) {
            player.pause();
        }
    }

    @Override
    public void onViewRecycled(BannerViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        Player player = holder.player;
        if(player != null) {
            // Recycling fully releases the player, so a later video bind builds a new one.
            player.release();
        }

        holder.player = null;
        holder.binding.video.setPlayer(null);
    }
}
