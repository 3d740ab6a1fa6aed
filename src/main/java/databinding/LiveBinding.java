/*
 * Holds every view of the live screen, found once from its FrameLayout root. Top buttons, lists,
 * the info panel, banners and overlays are direct lookups, and each included panel becomes its own
 * binding, built by that panel's bind. inflate delegates to bind, so a root made elsewhere can be
 * bound the same way. Nested bindings search only their own subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

/**
 * View binding of LiveActivity (layout activity_live).
 */
public final class LiveBinding {
    public final FrameLayout root;
    public final PlayerView playerView;
    public final ProgressBar loadingView;
    public final LinearLayout mainContent;
    public final TextView btnMenu;
    public final View topFocusView;
    public final TextView btnFutebol;
    public final TextView btnSport;
    public final TextView btnRecarregar;
    public final TextView btnInfo;
    public final TextView btnMinhaConta;
    public final TextView networkSpeedText;
    public final RecyclerView rvCategories;
    public final TvChannelListView lvChannels;
    public final LayoutHomeRowsBinding homeRows;
    public final LayoutSidePanelBinding sidePanel;
    public final LinearLayout infoPanel;
    public final ImageView channelLogo;
    public final TextView channelTitle;
    public final TextView dateTime;
    public final TextView tvCurrentProgram;
    public final TextView programStart;
    public final ProgressBar progressBar;
    public final TextView programEnd;
    public final TextView tvNextProgram;
    public final View menuBackground;
    public final LayoutMenuBinding menuContent;
    public final LayoutFutebolBinding futebol;
    public final LayoutSportBinding sport;
    public final LayoutChannelInfoBinding channelInfo;
    public final LayoutProgramInfoBinding programInfo;
    public final LayoutLiveControlsBinding controls;
    public final LinearLayout layoutRecarregar;
    public final TextView channelNumberOverlay;
    public final TextView infoBanner;
    public final TextView alertBanner;

    private LiveBinding(FrameLayout root) {
        this.root = root;
        playerView = root.findViewById(R.id.player_view);
        loadingView = root.findViewById(R.id.loading_view);
        mainContent = root.findViewById(R.id.main_content);
        btnMenu = root.findViewById(R.id.btn_menu);
        // topFocusView is bound to btn_canais and typed as a plain View, so any view type with
        // that id fits.
        topFocusView = root.findViewById(R.id.btn_canais);
        btnFutebol = root.findViewById(R.id.btn_futebol);
        btnSport = root.findViewById(R.id.btn_sport);
        btnRecarregar = root.findViewById(R.id.btn_recarregar);
        btnInfo = root.findViewById(R.id.btn_info);
        btnMinhaConta = root.findViewById(R.id.btn_minha_conta);
        networkSpeedText = root.findViewById(R.id.network_speed_text);
        rvCategories = root.findViewById(R.id.rv_categories);
        lvChannels = root.findViewById(R.id.lv_channels);
        // Each nested bind gets the included panel's root by id; if that id is missing, the nested
        // constructor calls findViewById on null and throws NullPointerException, except for
        // controls, whose binding makes no lookups.
        homeRows = LayoutHomeRowsBinding.bind(root.findViewById(R.id.home_rows));
        sidePanel = LayoutSidePanelBinding.bind(root.findViewById(R.id.side_panel));
        infoPanel = root.findViewById(R.id.info_panel);
        // These info-panel views are looked up on the whole root, not scoped to infoPanel, so an
        // id reused inside an included panel would resolve to whichever match findViewById reaches
        // first.
        channelLogo = root.findViewById(R.id.channel_logo);
        channelTitle = root.findViewById(R.id.channel_title);
        dateTime = root.findViewById(R.id.date_time);
        tvCurrentProgram = root.findViewById(R.id.tv_current_program);
        programStart = root.findViewById(R.id.program_start);
        progressBar = root.findViewById(R.id.progress_bar);
        programEnd = root.findViewById(R.id.program_end);
        tvNextProgram = root.findViewById(R.id.tv_next_program);
        menuBackground = root.findViewById(R.id.menu_background);
        // A nested root of the wrong type for its binding throws ClassCastException inside that
        // binding's bind.
        menuContent = LayoutMenuBinding.bind(root.findViewById(R.id.layout_menu));
        futebol = LayoutFutebolBinding.bind(root.findViewById(R.id.layout_futebol));
        sport = LayoutSportBinding.bind(root.findViewById(R.id.layout_sport));
        channelInfo = LayoutChannelInfoBinding.bind(root.findViewById(R.id.layout_channel_info));
        programInfo = LayoutProgramInfoBinding.bind(root.findViewById(R.id.program_info));
        controls = LayoutLiveControlsBinding.bind(root.findViewById(R.id.controls));
        layoutRecarregar = root.findViewById(R.id.layout_recarregar);
        channelNumberOverlay = root.findViewById(R.id.channel_number_overlay);
        infoBanner = root.findViewById(R.id.info_banner);
        alertBanner = root.findViewById(R.id.alert_banner);
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The root comes back unattached and is shown only once a caller adds it, as with
     * setContentView.
     */
    public static LiveBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_live, null, false));
    }

    /**
     * The view must be a FrameLayout; any other type throws ClassCastException before any lookup.
     */
    public static LiveBinding bind(View view) {
        return new LiveBinding((FrameLayout) view);
    }
}
