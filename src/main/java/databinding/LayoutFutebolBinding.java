/*
 * Binds the football panel from an existing view, keeping the LinearLayout root together with its
 * progress bar, games list and empty-state container. bind throws ClassCastException if the view
 * is not a LinearLayout, and a missing child id leaves that field null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

/**
 * The football panel (layout layout_futebol); its date and league tabs are looked up by id.
 */
public final class LayoutFutebolBinding {
    public final LinearLayout layoutFutebol;
    public final ProgressBar pbFutebol;
    public final RecyclerView rvFutebolGames;
    public final LinearLayout futebolEmpty;

    private LayoutFutebolBinding(LinearLayout root) {
        layoutFutebol = root;
        pbFutebol = root.findViewById(R.id.pb_futebol);
        rvFutebolGames = root.findViewById(R.id.rv_futebol_games);
        futebolEmpty = root.findViewById(R.id.futebol_empty);
    }

    public LinearLayout getRoot() {
        return layoutFutebol;
    }

    public static LayoutFutebolBinding bind(View view) {
        return new LayoutFutebolBinding((LinearLayout) view);
    }
}
