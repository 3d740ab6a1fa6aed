/*
 * Focus listener that ignores its view argument and forwards hasFocus, together with the holder,
 * item index and LeagueTabAdapter captured at construction, to the static
 * LeagueTabAdapter.bindCategoryColor.
 */
package app.livetv.handlers;

import android.view.View;

import app.leagues.LeagueTabAdapter;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final CategoryViewHolder holder;
    public final LeagueTabAdapter action;

    public FocusListener(CategoryViewHolder holder, int index, LeagueTabAdapter action) {
        super();

        this.holder = holder;
        this.index = index;
        this.action = action;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LeagueTabAdapter.bindCategoryColor(this.holder, this.index, this.action, hasFocus);
    }
}
