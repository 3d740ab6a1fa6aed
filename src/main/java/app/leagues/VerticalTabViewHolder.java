/*
 * Keeps a row's league-name view, found once by id when the holder is made so binding a row
 * needn't search again; it is null if the row layout lacks tv_league_name.
 */
package app.leagues;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

/**
 * One row of the vertical tab list: the row is focused, its name view is coloured.
 */
public final class VerticalTabViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public VerticalTabViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.tv_league_name);
    }
}
