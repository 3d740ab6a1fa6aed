/*
 * Binds the sports panel from an existing LinearLayout: a TvChannelListView of channels, a
 * RecyclerView of games, a progress bar and an empty-state container, each looked up once. The
 * panel mixes both list types, and ListView and RecyclerView take different adapter types. A view
 * that is not a LinearLayout makes bind throw ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

/**
 * The sports panel (layout layout_sport).
 */
public final class LayoutSportBinding {
    public final LinearLayout layoutSport;
    public final TvChannelListView lvSportChannels;
    public final ProgressBar pbSport;
    public final LinearLayout sportEmpty;
    public final RecyclerView rvSportGames;

    private LayoutSportBinding(LinearLayout root) {
        layoutSport = root;
        lvSportChannels = root.findViewById(R.id.lv_sport_channels);
        pbSport = root.findViewById(R.id.pb_sport);
        sportEmpty = root.findViewById(R.id.sport_empty);
        rvSportGames = root.findViewById(R.id.rv_sport_games);
    }

    public LinearLayout getRoot() {
        return layoutSport;
    }

    public static LayoutSportBinding bind(View view) {
        return new LayoutSportBinding((LinearLayout) view);
    }
}
