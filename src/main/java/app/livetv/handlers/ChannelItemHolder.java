/*
 * Finds seven child views of one channel row once and keeps them in final fields, so callers can
 * fill or update a row without searching the view tree again. Each lookup is followed by a Kotlin
 * non-null check, so a layout that lacks any of these ids fails while the holder is built, not
 * later when the row is bound.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.droid.livetv.tve.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelItemHolder {
    public final ImageView catchup;
    public final TextView channelName;
    public final TextView channelNum;
    public final ImageView channelLogo;
    public final TextView epgInfo;
    public final ImageView favorite;
    public final View itemView;
    public final ImageView playingIndicator;

    /**
     * The row view must be non-null. Each cast throws ClassCastException if the layout declares
     * that id on a view of a different type, such as a TextView where an ImageView is expected.
     */
    public ChannelItemHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.itemView = view;
        View indicatorView = view.findViewById(R.id.iv_playing_indicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(...)");
        this.playingIndicator = (ImageView) indicatorView;
        View numView = view.findViewById(R.id.tv_channel_num);
        Intrinsics.checkNotNullExpressionValue(numView, "findViewById(...)");
        this.channelNum = (TextView) numView;
        View nameView = view.findViewById(R.id.tv_channel_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.channelName = (TextView) nameView;
        View epgView = view.findViewById(R.id.tv_epg_info);
        Intrinsics.checkNotNullExpressionValue(epgView, "findViewById(...)");
        this.epgInfo = (TextView) epgView;
        View logoView = view.findViewById(R.id.iv_channel_logo);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.channelLogo = (ImageView) logoView;
        View favoriteView = view.findViewById(R.id.iv_favorite);
        Intrinsics.checkNotNullExpressionValue(favoriteView, "findViewById(...)");
        this.favorite = (ImageView) favoriteView;
        View catchupView = view.findViewById(R.id.iv_catchup);
        Intrinsics.checkNotNullExpressionValue(catchupView, "findViewById(...)");
        this.catchup = (ImageView) catchupView;
    }
}
