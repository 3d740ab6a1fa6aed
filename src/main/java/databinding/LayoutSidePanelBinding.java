/*
 * Binds an existing LinearLayout and finds the one channel list inside it by side_channel_list.
 * The field name and the id differ; a missing list leaves channelList null, and a null view throws
 * NullPointerException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

/**
 * The side channel panel of the live screen (layout layout_side_panel).
 */
public final class LayoutSidePanelBinding {
    public final LinearLayout root;
    public final TvChannelListView channelList;

    private LayoutSidePanelBinding(LinearLayout root) {
        this.root = root;
        channelList = root.findViewById(R.id.side_channel_list);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutSidePanelBinding bind(View view) {
        return new LayoutSidePanelBinding((LinearLayout) view);
    }
}
