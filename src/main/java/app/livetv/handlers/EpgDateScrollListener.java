/*
 * Grows the activity's list of date tabs on demand. Each scroll event checks whether the list is
 * near its end, and if so builds fifteen more day tabs from the activity's nextDate calendar and
 * appends them to the date adapter's list. The activity's loadingDates flag, dateAdapter and
 * nextDate are shared state.
 */
package app.livetv.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import app.leagues.LeagueTabAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class EpgDateScrollListener extends RecyclerView.OnScrollListener {
    public final LiveActivity activity;
    public final LinearLayoutManager layoutManager;

    public EpgDateScrollListener(LinearLayoutManager linearLayoutManager, LiveActivity liveActivity) {
        this.layoutManager = linearLayoutManager;
        this.activity = liveActivity;
    }

    // Appends the next 15 days when the list is scrolled close to its end.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        // Example: with 30 tabs the check passes once index 27 or later is visible, and every
        // further scroll event near the end checks again.
        if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 3) {
            LiveActivity liveActivity = this.activity;
            // The flag is raised before the tabs are built and cleared after the adapter is
            // notified, so a call that arrives while it is set does nothing.
            if (liveActivity.loadingDates) {
                return;
            }
            LeagueTabAdapter leagueTabAdapter = liveActivity.dateAdapter;
            if (leagueTabAdapter == null) {
                return;
            }
            Calendar calendar = liveActivity.nextDate;
            if (calendar == null) {
                return;
            }
            liveActivity.loadingDates = true;
            Locale locale = Locale.getDefault();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", locale);
            Locale locale2 = Locale.getDefault();
            SimpleDateFormat labelFormat = new SimpleDateFormat("dd/MM", locale2);
            ArrayList arrayList = new ArrayList();
            for (int day = 0; day < 15; day++) {
                String date = simpleDateFormat.format(calendar.getTime());
                Intrinsics.checkNotNullExpressionValue(date, "format(...)");
                String label = labelFormat.format(calendar.getTime());
                Intrinsics.checkNotNullExpressionValue(label, "format(...)");
                arrayList.add(new LeagueTab(date, label, null));
                // Field 5 is Calendar.DATE. The calendar is changed in place, so after fifteen
                // passes nextDate already points at the day after the last tab added.
                calendar.add(5, 1);
            }
            liveActivity.nextDate = calendar;
            if (!arrayList.isEmpty()) {
                List<LeagueTab> list = (List) leagueTabAdapter.getTabs();
                List list2 = list instanceof List ? list : null;
                if (list2 != null) {
                    // The size is read before addAll so the insertion starts at the old end: with
                    // 30 tabs, positions 30 to 44 are reported as inserted.
                    int size = list2.size();
                    list2.addAll(arrayList);
                    leagueTabAdapter.notifyItemRangeInserted(size, arrayList.size());
                }
            }
            liveActivity.loadingDates = false;
        }
    }
}
