package app.leagues;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import runtime.KotlinIntrinsics;

/**
 * Looks up the three text views of a date cell once, so binding does not repeat the lookups.
 */
public final class EpgDateViewHolder extends RecyclerView.ViewHolder {
    public final TextView monthText;
    public final TextView dayText;
    public final TextView weekdayText;

    public EpgDateViewHolder(View view) {
        super(view);
        // Each lookup is null-checked before the cast. A layout missing one of these ids therefore
        // fails when the holder is created, not during binding.
        View monthView = view.findViewById(R.id.tv_month);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", monthView);
        this.monthText = (TextView) monthView;
        View dayView = view.findViewById(R.id.tv_day);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", dayView);
        this.dayText = (TextView) dayView;
        View weekdayView = view.findViewById(R.id.tv_weekday);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", weekdayView);
        this.weekdayText = (TextView) weekdayView;
    }
}
