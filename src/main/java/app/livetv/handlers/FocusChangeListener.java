/*
 * Reacts to focus changes on login inputs and on plan, EPG date, program, match and league tab
 * views; kind decides how owner and payload are cast. Kinds 0 to 3 act only when focus is gained,
 * while kind 4 and the default kind also react when it is lost.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.EditText;

import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.GameStatus;
import com.mm.droid.livetv.btvapk.data.Plano;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;
import com.mm.droid.livetv.btvapk.ui.LoginActivity;

import app.leagues.EpgDateAdapter;
import app.leagues.EpgDateViewHolder;
import app.leagues.LeagueTabAdapter;
import app.leagues.MatchViewHolder;
import app.leagues.ProgramAdapter;
import app.leagues.TextViewHolder;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public FocusChangeListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object obj = payload;
        Object obj2 = owner;
        switch (kind) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) obj2;
                EditText input = (EditText) obj;
                if (hasFocus) {
                    // Losing focus leaves activeInput pointing at the last field that had focus.
                    loginActivity.activeInput = input;
                }
                return;
            }
            case 1: {
                PlanAdapter holder = (PlanAdapter) obj2;
                Plano plan = (Plano) obj;
                if (hasFocus) {
                    holder.onPlanFocus.invoke(plan);
                }
                return;
            }
            case 2: {
                EpgDateViewHolder dateHolder = (EpgDateViewHolder) obj2;
                EpgDateAdapter adapter = (EpgDateAdapter) obj;
                if (hasFocus) {
                    // A position of -1 (no position, as while the holder is unbound) is ignored.
                    int position = dateHolder.getAdapterPosition();
                    if (position != -1) {
                        int previous = adapter.selectedIndex;
                        // Refocusing the date already selected does nothing, so onDateClick fires
                        // only on a change. Example: with selectedIndex 2, focus on row 5 redraws
                        // rows 2 and 5 and calls onDateClick with dates[5].
                        if (position != previous) {
                            adapter.selectedIndex = position;
                            // Both the old and the new row are notified, so the highlight leaves
                            // one and appears on the other.
                            adapter.notifyItemChanged(previous);
                            adapter.notifyItemChanged(adapter.selectedIndex);
                            Object selectedDate = adapter.dates.get(position);
                            adapter.onDateClick.invoke(selectedDate);
                        }
                    }
                }
                return;
            }
            case 3: {
                ProgramAdapter programAdapter = (ProgramAdapter) obj2;
                EpgEntity program = (EpgEntity) obj;
                if (hasFocus) {
                    // Focus alone invokes onProgramClick; no click is needed.
                    programAdapter.onProgramClick.invoke(program);
                }
                return;
            }
            case 4: {
                MatchViewHolder holder = (MatchViewHolder) obj2;
                FootballGame game = (FootballGame) obj;
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the divider hides while focused
                // but keeps its space.
                holder.divider.setVisibility(hasFocus ? 4 : 0);
                // Only live games swap the badge text: a watch prompt while focused, the live
                // label otherwise.
                if (game.getStatus() == GameStatus.LIVE) {
                    String badgeText = hasFocus ? "OK \u25b6 ASSISTIR" : "\u25cf AO VIVO";
                    holder.statusBadge.setText(badgeText);
                }
                return;
            }
            default:
                // The tab color is set by bindTabColor both when focus is gained and when it is
                // lost.
                LeagueTabAdapter.bindTabColor((TextViewHolder) obj2, (LeagueTabAdapter) obj, hasFocus);
                return;
        }
    }
}
