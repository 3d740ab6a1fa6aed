/*
 * Looks up the month, day and weekday labels of an inflated date row once, so EpgDateAdapter can
 * set text and colors on each bind without searching the view tree again.
 */
package app.leagues;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

public final class EpgDateViewHolder extends RecyclerView.ViewHolder {
    public final TextView monthText;
    public final TextView dayText;
    public final TextView weekdayText;

    public EpgDateViewHolder(View view) {
        super(view);
        // Each lookup is null-checked through the Kotlin runtime, which throws if the layout lacks
        // the id, and is then cast to TextView.
        View monthView = view.findViewById(R.id.tv_month);
        Intrinsics.checkNotNullExpressionValue(monthView, "findViewById(...)");
        this.monthText = (TextView) monthView;
        View dayView = view.findViewById(R.id.tv_day);
        Intrinsics.checkNotNullExpressionValue(dayView, "findViewById(...)");
        this.dayText = (TextView) dayView;
        View weekdayView = view.findViewById(R.id.tv_weekday);
        Intrinsics.checkNotNullExpressionValue(weekdayView, "findViewById(...)");
        this.weekdayText = (TextView) weekdayView;
    }
}
