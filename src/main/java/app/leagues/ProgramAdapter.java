/*
 * Binds program guide entries (EpgEntity) to rows showing start and stop times and the title. The
 * entry whose id equals selectedId is highlighted and programs that have ended are greyed out.
 * Recently ended programs can get a watch button and upcoming ones a reminder toggle. Reminder
 * state lives in reminderIds, which FavoriteClickListener changes before asking for a rebind. Row
 * clicks go through ProgramClickListener, which is told whether the watch option applied. Times
 * are epoch seconds compared with the clock at bind time.
 */
package app.leagues;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.livetv.handlers.ClickHandler;
import app.livetv.handlers.FocusChangeListener;

import com.mm.droid.livetv.btvapk.data.local.EpgEntity;
import com.mm.droid.livetv.tve.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ProgramAdapter extends RecyclerView.Adapter {
    /**
     * Id of the highlighted program, or null for none; compared with each entry's id on bind.
     */
    public Long selectedId;
    public final List programs;
    public final Function1 onProgramClick;
    public final Function1 onWatchClick;
    public final Function1 onReminderClick;
    public final boolean showWatch;
    /**
     * Maximum number of whole days since a program ended for the watch button to appear.
     */
    public final int watchWindowDays;
    public final SimpleDateFormat timeFormat;
    /**
     * Ids of programs toggled on for reminders, in insertion order; starts empty and is changed by
     * FavoriteClickListener.
     */
    public final LinkedHashSet reminderIds;

    public ProgramAdapter(List programs, Function1 onProgramClick, Function1 onWatchClick, Function1 onReminderClick, boolean showWatch, int watchWindowDays) {
        this.programs = programs;
        this.onProgramClick = onProgramClick;
        this.onWatchClick = onWatchClick;
        this.onReminderClick = onReminderClick;
        this.showWatch = showWatch;
        this.watchWindowDays = watchWindowDays;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.reminderIds = new LinkedHashSet();
    }

    @Override
    public final int getItemCount() {
        return this.programs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProgramViewHolder programViewHolder = (ProgramViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(programViewHolder, "holder");
        EpgEntity epgEntity = (EpgEntity) this.programs.get(position);
        long id = epgEntity.getId();
        boolean selectedId = this.selectedId != null && id == (long) this.selectedId;
        // Timestamps are in seconds, so the clock is divided by 1000 here and timestamps are
        // multiplied by 1000 to build Dates. A program on air now is neither ended nor upcoming.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        boolean endedCheck = epgEntity.getStop_timestamp() < nowSeconds;
        boolean upcomingCheck = epgEntity.getStart_timestamp() > nowSeconds;
        Date startDate = new Date(epgEntity.getStart_timestamp() * 1000);
        Date stopDate = new Date(epgEntity.getStop_timestamp() * 1000);
        SimpleDateFormat timeFormat = this.timeFormat;
        String startText = timeFormat.format(startDate);
        String stopText = timeFormat.format(stopDate);
        // Example: start 20:00 and stop 21:30 give "20:00h  21:30h", with two spaces between.
        String startStopText = startText + "h  " + stopText + "h";
        TextView timeText = programViewHolder.timeText;
        timeText.setText(startStopText);
        String title = epgEntity.getTitle();
        TextView titleText = programViewHolder.titleText;
        titleText.setText(title);
        // 0 and 8 are View.VISIBLE and View.GONE.
        programViewHolder.currentIndicator.setVisibility(selectedId ? 0 : 8);
        // Selection wins over the ended grey: a selected program that has ended still gets the
        // accent time and a white title.
        if (selectedId) {
            timeText.setTextColor(timeText.getContext().getColor(R.color.c_accent));
            titleText.setTextColor(Color.WHITE);
        } else if (endedCheck) {
            timeText.setTextColor(Color.parseColor("#666666"));
            titleText.setTextColor(Color.parseColor("#888888"));
        } else {
            timeText.setTextColor(Color.parseColor("#AAAAAA"));
            titleText.setTextColor(Color.WHITE);
        }
        // Ended programs within the window can be watched; upcoming ones can get a reminder.
        int daysSinceEnded = (int) ((nowSeconds - epgEntity.getStop_timestamp()) / 86400L);
        boolean watchCheck = this.showWatch && endedCheck && daysSinceEnded <= this.watchWindowDays;
        LinearLayout watchButton = programViewHolder.watchButton;
        // Both buttons are hidden first so a recycled row never keeps a button from the program it
        // showed before; at most one is then shown.
        watchButton.setVisibility(View.GONE);
        LinearLayout reminderButton = programViewHolder.reminderButton;
        reminderButton.setVisibility(View.GONE);
        // The watch button also requires onReminderClick to be set, and the reminder button
        // requires onWatchClick. Both button listeners are recreated with the current entity on
        // each bind.
        if (watchCheck && this.onReminderClick != null) {
            watchButton.setVisibility(View.VISIBLE);
            watchButton.setOnClickListener(new ClickHandler(this, 9, epgEntity));
        } else if (upcomingCheck && this.onWatchClick != null) {
            reminderButton.setVisibility(View.VISIBLE);
            boolean contains = this.reminderIds.contains(epgEntity.getId());
            ImageView reminderIcon = programViewHolder.reminderIcon;
            TextView reminderText = programViewHolder.reminderText;
            if (contains) {
                reminderIcon.setColorFilter(reminderIcon.getContext().getColor(R.color.c_accent));
                reminderText.setTextColor(reminderText.getContext().getColor(R.color.c_accent));
                reminderButton.setSelected(true);
            } else {
                reminderIcon.setColorFilter(Color.parseColor("#AAAAAA"));
                reminderText.setTextColor(Color.parseColor("#AAAAAA"));
                reminderButton.setSelected(false);
            }
            reminderButton.setOnClickListener(new FavoriteClickListener(this, epgEntity, position));
        }
        // Row clicks receive watchCheck so the listener can choose the callback for this entity.
        viewHolder.itemView.setOnClickListener(new ProgramClickListener(watchCheck, this, epgEntity));
        viewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, 3, epgEntity));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg_program, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new ProgramViewHolder(view);
    }
}
