/*
 * Binds an existing LinearLayout and finds its top, middle and bottom rows, each a
 * TvChannelListView. The lookups search only this subtree; a row that is absent gives null, and
 * one of another type throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

/**
 * The three channel rows of the live screen (layout layout_home_rows).
 */
public final class LayoutHomeRowsBinding {
    public final LinearLayout root;
    public final TvChannelListView rvTopRow;
    public final TvChannelListView rvMiddleRow;
    public final TvChannelListView rvBottomRow;

    private LayoutHomeRowsBinding(LinearLayout root) {
        this.root = root;
        rvTopRow = root.findViewById(R.id.rv_top_row);
        rvMiddleRow = root.findViewById(R.id.rv_middle_row);
        rvBottomRow = root.findViewById(R.id.rv_bottom_row);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutHomeRowsBinding bind(View view) {
        return new LayoutHomeRowsBinding((LinearLayout) view);
    }
}
