/*
 * Caches the views of one program row for ProgramAdapter to fill, show or hide on each bind: time,
 * title, current marker, the reminder button with its icon and label, and the watch button. Each
 * lookup throws through the Kotlin runtime check if the inflated layout lacks the id, and a cast
 * fails if a view has another type.
 */
package app.leagues;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeText;
    public final TextView titleText;
    /**
     * Plain View; ProgramAdapter only toggles its visibility to mark the selected program.
     */
    public final View currentIndicator;
    /**
     * The reminder and watch buttons are LinearLayout containers. ProgramAdapter sets their
     * visibility and click listeners, and for the reminder also the selected state.
     */
    public final LinearLayout reminderButton;
    public final ImageView reminderIcon;
    public final TextView reminderText;
    public final LinearLayout watchButton;

    public ProgramViewHolder(View view) {
        super(view);
        View timeView = view.findViewById(R.id.tv_program_time);
        Intrinsics.checkNotNullExpressionValue(timeView, "findViewById(...)");
        this.timeText = (TextView) timeView;
        View titleView = view.findViewById(R.id.tv_program_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View indicatorView = view.findViewById(R.id.indicator_current);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(...)");
        this.currentIndicator = indicatorView;
        View reminderButtonView = view.findViewById(R.id.btn_reminder);
        Intrinsics.checkNotNullExpressionValue(reminderButtonView, "findViewById(...)");
        this.reminderButton = (LinearLayout) reminderButtonView;
        View reminderIconView = view.findViewById(R.id.iv_reminder_icon);
        Intrinsics.checkNotNullExpressionValue(reminderIconView, "findViewById(...)");
        this.reminderIcon = (ImageView) reminderIconView;
        View reminderTextView = view.findViewById(R.id.tv_reminder);
        Intrinsics.checkNotNullExpressionValue(reminderTextView, "findViewById(...)");
        this.reminderText = (TextView) reminderTextView;
        View watchButtonView = view.findViewById(R.id.btn_watch);
        Intrinsics.checkNotNullExpressionValue(watchButtonView, "findViewById(...)");
        this.watchButton = (LinearLayout) watchButtonView;
    }
}
