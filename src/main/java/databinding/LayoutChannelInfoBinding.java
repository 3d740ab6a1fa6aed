/*
 * Wraps a guide panel that is already inflated: bind casts the view to LinearLayout, throwing
 * ClassCastException for any other type, and finds the date and programme lists inside it. A null
 * view makes the constructor throw NullPointerException at its first lookup.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

/**
 * The channel guide panel (layout layout_channel_info): dates and programmes.
 */
public final class LayoutChannelInfoBinding {
    public final LinearLayout layoutChannelInfo;
    public final RecyclerView rvEpgDates;
    public final RecyclerView rvEpgPrograms;

    private LayoutChannelInfoBinding(LinearLayout root) {
        layoutChannelInfo = root;
        rvEpgDates = root.findViewById(R.id.rv_epg_dates);
        rvEpgPrograms = root.findViewById(R.id.rv_epg_programs);
    }

    public LinearLayout getRoot() {
        return layoutChannelInfo;
    }

    public static LayoutChannelInfoBinding bind(View view) {
        return new LayoutChannelInfoBinding((LinearLayout) view);
    }
}
