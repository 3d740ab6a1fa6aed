/*
 * Forwards every focus change of a vertical tab view to LeagueTabAdapter.bindVerticalColor,
 * passing the holder, the flag fixed at creation and the new focus state.
 */
package app.leagues;

import android.view.View;

public final class TabFocusChangeListener implements View.OnFocusChangeListener {
    public final VerticalTabViewHolder holder;
    public final boolean hasFocus;

    public TabFocusChangeListener(VerticalTabViewHolder holder, boolean hasFocus) {
        this.holder = holder;
        this.hasFocus = hasFocus;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        LeagueTabAdapter.bindVerticalColor(this.holder, this.hasFocus, focused);
    }
}
