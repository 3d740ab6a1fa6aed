/*
 * Click handler for a program row's reminder button. It toggles the program's id in the owning
 * ProgramAdapter's reminderIds, rebinds that row, then passes the program to the adapter's
 * onWatchClick callback.
 */
package app.leagues;

import android.view.View;

import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import java.util.Set;

public final class FavoriteClickListener implements View.OnClickListener {
    public final ProgramAdapter adapter;
    public final EpgEntity entity;
    public final int position;

    public FavoriteClickListener(ProgramAdapter adapter, EpgEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProgramAdapter programAdapter = this.adapter;
        Set reminderIds = programAdapter.reminderIds;
        EpgEntity entity = this.entity;
        boolean contains = reminderIds.contains(entity.getId());
        Set reminderSet = programAdapter.reminderIds;
        long id = entity.getId();
        // Toggle: a present id is removed and an absent one is added, so two clicks restore the
        // set.
        if (contains) {
            reminderSet.remove(id);
        } else {
            reminderSet.add(id);
        }
        // Rebinding is what recolors the icon and label, since onBindViewHolder reads reminderIds;
        // position is the one captured at bind time.
        programAdapter.notifyItemChanged(this.position);
        programAdapter.onWatchClick.invoke(entity);
    }
}
