/*
 * Holds the player screen's views, each found once by id in the inflated activity_player layout,
 * so callers reach them as final fields instead of searching the tree again. inflate is the only
 * way to build one. It inflates without a parent, so the caller must attach getRoot() itself, for
 * example as the activity's content view. The fields are looked up once at construction, so an id
 * missing from the layout leaves that field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.mm.droid.livetv.tve.R;

public final class PlayerBinding {
    public final FrameLayout root;
    public final PlayerView playerView;
    public final ProgressBar loadingView;
    public final LinearLayout header;
    public final TextView channelName;
    public final TextView nowTitle;
    public final TextView nextTitle;
    public final LinearLayout controls;
    public final TextView startTime;
    public final ProgressBar progressBar;
    public final TextView endTime;

    private PlayerBinding(View root) {
        // The cast needs the layout's top view to be a FrameLayout; any other root throws
        // ClassCastException here.
        this.root = (FrameLayout) root;
        this.playerView = root.findViewById(R.id.player_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.header = root.findViewById(R.id.header);
        this.channelName = root.findViewById(R.id.channel_name);
        this.nowTitle = root.findViewById(R.id.now_title);
        this.nextTitle = root.findViewById(R.id.next_title);
        this.controls = root.findViewById(R.id.controls);
        this.startTime = root.findViewById(R.id.start_time);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.endTime = root.findViewById(R.id.end_time);
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return new PlayerBinding(inflater.inflate(R.layout.activity_player, null, false));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
