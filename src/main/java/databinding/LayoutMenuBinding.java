/*
 * Looks up every view of the side menu once from its LinearLayout root: nine menu entries first,
 * then each section's container and contents. bind casts the given view, so one that is not a
 * LinearLayout throws ClassCastException, and null throws NullPointerException at the first
 * lookup. An id absent from the layout leaves its field null, while a view whose type differs from
 * the field throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

/**
 * The side menu of the live screen (layout layout_menu) with its sections.
 */
public final class LayoutMenuBinding {
    public final LinearLayout layoutMenu;
    public final TextView btnMenuPesquisar;
    public final TextView btnFavorites;
    public final TextView btnMenuLembrete;
    public final TextView btnMenuAppMovel;
    public final TextView btnBloqueio;
    public final TextView btnMenuInfo;
    public final TextView btnMenuPreview;
    public final TextView btnMenuAtualizar;
    public final TextView btnMenuReportar;
    public final LinearLayout layoutMenuPesquisar;
    public final EditText etPesquisar;
    public final GridLayout searchKeyboard;
    public final TvChannelListView searchResults;
    public final FrameLayout layoutMenuFavoritos;
    public final TvChannelListView lvFavoritos;
    public final LinearLayout layoutMenuLembrete;
    public final ScrollView layoutMenuAppMovel;
    public final TextView btnAppMovel;
    public final FrameLayout layoutMenuBloqueio;
    public final TextView tvPinDisplay;
    public final GridLayout layoutSenhaBloqueio;
    public final TvChannelListView lvBloqueio;
    public final FrameLayout layoutMenuInfo;
    public final ScrollView scrollInfo;
    public final TextView tvInfo;

    private LayoutMenuBinding(LinearLayout root) {
        // The root doubles as layoutMenu, the value getRoot returns.
        layoutMenu = root;
        btnMenuPesquisar = root.findViewById(R.id.btn_menu_pesquisar);
        // Field names and ids differ here and below: btnFavorites reads btn_menu_favoritos,
        // searchResults reads lv_search_results and lvFavoritos reads lv_menu_favorites, so search
        // by id when tracing a view.
        btnFavorites = root.findViewById(R.id.btn_menu_favoritos);
        btnMenuLembrete = root.findViewById(R.id.btn_menu_lembrete);
        btnMenuAppMovel = root.findViewById(R.id.btn_menu_app_movel);
        btnBloqueio = root.findViewById(R.id.btn_menu_bloqueio);
        btnMenuInfo = root.findViewById(R.id.btn_menu_info);
        btnMenuPreview = root.findViewById(R.id.btn_menu_preview);
        btnMenuAtualizar = root.findViewById(R.id.btn_menu_atualizar);
        btnMenuReportar = root.findViewById(R.id.btn_menu_reportar);
        // Section views follow the entries, each container before the controls it holds; the
        // lookups are independent of each other, so their order does not matter.
        layoutMenuPesquisar = root.findViewById(R.id.layout_menu_pesquisar);
        etPesquisar = root.findViewById(R.id.et_pesquisar);
        searchKeyboard = root.findViewById(R.id.search_keyboard);
        searchResults = root.findViewById(R.id.lv_search_results);
        layoutMenuFavoritos = root.findViewById(R.id.layout_menu_favoritos);
        lvFavoritos = root.findViewById(R.id.lv_menu_favorites);
        layoutMenuLembrete = root.findViewById(R.id.layout_menu_lembrete);
        layoutMenuAppMovel = root.findViewById(R.id.layout_menu_app_movel);
        btnAppMovel = root.findViewById(R.id.btn_app_movel);
        layoutMenuBloqueio = root.findViewById(R.id.layout_menu_bloqueio);
        tvPinDisplay = root.findViewById(R.id.tv_pin_display);
        layoutSenhaBloqueio = root.findViewById(R.id.layout_senha_bloqueio);
        lvBloqueio = root.findViewById(R.id.lv_menu_bloqueio);
        layoutMenuInfo = root.findViewById(R.id.layout_menu_info);
        scrollInfo = root.findViewById(R.id.scroll_info);
        tvInfo = root.findViewById(R.id.tv_info);
    }

    public LinearLayout getRoot() {
        return layoutMenu;
    }

    /**
     * Takes a view already in the hierarchy; it neither inflates nor attaches anything.
     */
    public static LayoutMenuBinding bind(View view) {
        return new LayoutMenuBinding((LinearLayout) view);
    }
}
