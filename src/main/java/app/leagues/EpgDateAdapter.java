/*
 * Renders a list of EpgDate entries as rows showing month, day number and weekday, and tracks one
 * highlighted row through selectedIndex. The constructor picks today's entry as the first
 * selection. onBindViewHolder formats the three labels and colors each row by whether its position
 * equals selectedIndex. onCreateViewHolder attaches a click handler and a focus listener, built
 * with the holder and this adapter, to each new holder. The list is held by reference, so its
 * order and size define both positions and item ids.
 */
package app.leagues;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.livetv.handlers.ClickHandler;
import app.livetv.handlers.FocusChangeListener;

import com.mm.droid.livetv.tve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class EpgDateAdapter extends RecyclerView.Adapter {
    public final List dates;
    public final Function1 onDateClick;
    /**
     * Month and weekday names come from the pt-BR locale, while the two-digit day uses the device
     * default locale; these formatters are shared by every bind.
     */
    public final SimpleDateFormat monthFormat;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat weekdayFormat;
    /**
     * Position of the highlighted row, read on every bind. RecyclerView only redraws when
     * notified, so a change here needs the old and new positions notified before the colors
     * refresh.
     */
    public int selectedIndex;

    public EpgDateAdapter(ArrayList list, Function1 onDateClick) {
        Integer todayPosition;
        this.dates = list;
        this.onDateClick = onDateClick;
        Locale ptLocale = new Locale("pt", "BR");
        this.monthFormat = new SimpleDateFormat("MMM", ptLocale);
        this.dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        this.weekdayFormat = new SimpleDateFormat("EEEE", ptLocale);
        // Stable ids are the positions themselves (see getItemId), so an id follows a slot, not a
        // date.
        setHasStableIds(true);
        // Preselect today's entry, falling back to the first one.
        Iterator<EpgDate> iterator = list.iterator();
        int index = 0;
        int todayIndex;
        while (true) {
            if (!iterator.hasNext()) {
                todayIndex = -1;
                break;
            }
            if (iterator.next().isToday) {
                todayIndex = index;
                break;
            }
            ++index;
        }
        // Example: flags [false, true, true] give 1, the first match; no true flag, or an empty
        // list, gives 0.
        if (todayIndex < 0) {
            todayPosition = null;
        } else {
            todayPosition = todayIndex;
        }
        this.selectedIndex = todayPosition != null ? (int) todayPosition : 0;
    }

    @Override
    public final int getItemCount() {
        return this.dates.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpgDateViewHolder epgDateViewHolder = (EpgDateViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(epgDateViewHolder, "holder");
        EpgDate epgDate = (EpgDate) this.dates.get(position);
        String month = this.monthFormat.format(epgDate.date);
        Intrinsics.checkNotNullExpressionValue(month, "format(...)");
        // Uppercased with Locale.ROOT so the result does not depend on the device locale's case
        // rules.
        String monthUpper = month.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(monthUpper, "toUpperCase(...)");
        TextView monthText = epgDateViewHolder.monthText;
        monthText.setText(monthUpper);
        String day = this.dayFormat.format(epgDate.date);
        TextView dayText = epgDateViewHolder.dayText;
        dayText.setText(day);
        String weekday = this.weekdayFormat.format(epgDate.date);
        Intrinsics.checkNotNullExpressionValue(weekday, "format(...)");
        String weekdayUpper = weekday.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(weekdayUpper, "toUpperCase(...)");
        TextView weekdayText = epgDateViewHolder.weekdayText;
        weekdayText.setText(weekdayUpper);
        // Selection only changes the day and weekday colors (white versus grey) and the view's
        // selected state; the month keeps the accent color either way.
        boolean selected = position == this.selectedIndex;
        viewHolder.itemView.setSelected(selected);
        if (selected) {
            monthText.setTextColor(monthText.getContext().getColor(R.color.c_accent));
            dayText.setTextColor(Color.WHITE);
            weekdayText.setTextColor(Color.WHITE);
            return;
        }
        monthText.setTextColor(monthText.getContext().getColor(R.color.c_accent));
        dayText.setTextColor(Color.parseColor("#AAAAAA"));
        weekdayText.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg_date, viewGroup, false);
        Intrinsics.checkNotNull(view);
        EpgDateViewHolder epgDateViewHolder = new EpgDateViewHolder(view);
        // Listeners are attached once per holder, not on each bind, and are given the holder and
        // this adapter rather than a particular EpgDate.
        view.setOnClickListener(new ClickHandler(epgDateViewHolder, 8, this));
        view.setOnFocusChangeListener(new FocusChangeListener(epgDateViewHolder, 2, this));
        return epgDateViewHolder;
    }
}
