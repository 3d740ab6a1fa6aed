package app.livetv.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.droid.livetv.tve.R;

/**
 * Looks up each child view of one channel row once, at construction. Every id must exist in the
 * row layout with the cast type. A view of another type throws ClassCastException here.
 */
public final class ChannelItemHolder {
    public final ImageView catchup;
    public final TextView channelName;
    public final TextView channelNum;
    public final ImageView channelLogo;
    public final TextView epgInfo;
    public final ImageView favorite;
    public final View itemView;
    public final ImageView playingIndicator;

    public ChannelItemHolder(View view) {
        runtime.KotlinIntrinsics.checkNotNullParameter("itemView", view);
        this.itemView = view;
        View indicatorView = view.findViewById(R.id.iv_playing_indicator);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", indicatorView);
        this.playingIndicator = (ImageView) indicatorView;
        View numView = view.findViewById(R.id.tv_channel_num);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", numView);
        this.channelNum = (TextView) numView;
        View nameView = view.findViewById(R.id.tv_channel_name);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", nameView);
        this.channelName = (TextView) nameView;
        View epgView = view.findViewById(R.id.tv_epg_info);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", epgView);
        this.epgInfo = (TextView) epgView;
        View logoView = view.findViewById(R.id.iv_channel_logo);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", logoView);
        this.channelLogo = (ImageView) logoView;
        View favoriteView = view.findViewById(R.id.iv_favorite);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", favoriteView);
        this.favorite = (ImageView) favoriteView;
        View catchupView = view.findViewById(R.id.iv_catchup);
        runtime.KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", catchupView);
        this.catchup = (ImageView) catchupView;
    }
}
