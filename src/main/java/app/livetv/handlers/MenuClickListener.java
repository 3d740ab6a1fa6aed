/*
 * Routes clicks from the live screen's side menu and panels to one action, chosen by the integer
 * given at construction, and reads or changes shared state on the owning LiveActivity. That state
 * includes its binding views, adapters, the sidebarVisible flag, the auto-hide handler and the
 * football filter fields. Ids 0 to 16 each have their own branch, and any other id opens the
 * recharge screen. The panel-opening branches (7, 13, 15, 16) close their panel through
 * closePanels when it is already visible. Otherwise they call resetPanels, cancel pending
 * auto-hide callbacks and set sidebarVisible to true, so the sidebar stays up while the panel is
 * shown. Several branches hand the same activity to further listeners, runnables and network
 * callbacks.
 */
package app.livetv.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.leagues.LeagueTabAdapter;
import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.FootballLeagues;
import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.MinhaContaActivity;
import com.mm.droid.livetv.btvapk.ui.RecargaActivity;
import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import update.UpdateManager;
import views.ViewPostRunnable;

/**
 * Listener de clique das ações do menu lateral do LiveActivity.
 * A ação executada é escolhida por actionId.
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * Owning screen whose public binding, adapters and fields the branches read and change; it is
     * fixed for the listener's life.
     */
    public final LiveActivity activity;
    /**
     * Chooses the branch in onClick; it never changes, so each button needs its own instance.
     */
    public final int actionId;

    public MenuClickListener(LiveActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(final View v) {
        switch (actionId) {
            case 0:
                // Reportar erro
                String mac = activity.getMacAddress();
                // The MAC address is read at click time and placed in the message. The OK button
                // has a null listener, so clicking it only dismisses the dialog.
                new AlertDialog.Builder(activity)
                    .setTitle("Reportar Erro")
                    .setMessage("Para reportar um problema, envie ao seu revendedor:\n\n1. Foto ou vídeo do problema.\n2. Endereço de MAC do seu aparelho:\n\n" + mac)
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
                break;
            case 1:
                // Pesquisar
                activity.showMenuSection(activity.binding.menuContent.layoutMenuPesquisar);
                CharSequence query = activity.binding.menuContent.etPesquisar.getText();
                // getText can return null, so an empty string is searched in that case. The search
                // uses whatever text the field holds at the moment of the click.
                activity.search(query != null ? query.toString() : "");
                // Foca o primeiro item na lista de pesquisa
                View firstItem = activity.binding.menuContent.searchResults.getChildAt(0);
                // getChildAt(0) returns null when the results view has no child laid out, for
                // example after an empty search, and focus is then left where it was.
                if (firstItem != null) {
                    firstItem.requestFocus();
                }
                break;
            case 2:
                // Favoritos
                activity.showMenuSection(activity.binding.menuContent.layoutMenuFavoritos);
                // loadFavorites runs before the size check below, which reads
                // menuFavoritesAdapter.streams. With zero streams, focus and selection are not
                // touched.
                activity.loadFavorites();
                // Foca o primeiro item na lista de favoritos
                if (activity.menuFavoritesAdapter.streams.size() > 0) {
                    activity.binding.menuContent.lvFavoritos.requestFocus();
                    activity.binding.menuContent.lvFavoritos.setSelection(0);
                }
                break;
            case 3:
                // Lembrete
                activity.showMenuSection(activity.binding.menuContent.layoutMenuLembrete);
                break;
            case 4:
                // App móvel
                activity.showMenuSection(activity.binding.menuContent.layoutMenuAppMovel);
                activity.binding.menuContent.btnAppMovel.requestFocus();
                break;
            case 5:
                // QR Code de login
                Toast.makeText(activity, "Gerando novo QR Code de login...", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Liga/desliga o preview do canal
                boolean newState = !activity.getSharedPreferences("PreferenciasApp", Context.MODE_PRIVATE).getBoolean("preview_enabled", false);
                activity.getSharedPreferences("PreferenciasApp", Context.MODE_PRIVATE).edit().putBoolean("preview_enabled", newState).apply();
                // Called after the edit, so the button reflects the value just stored.
                activity.updatePreviewButton();
                if (newState) {
                    Toast.makeText(activity, "Preview do canal ligado.", Toast.LENGTH_SHORT).show();
                    // A preview starts at once only when the channel list is visible and has a
                    // selected row. getSelectedItemPosition gives -1 with no selection, which is
                    // filtered out. An index at or past the stream count, such as 5 with 3
                    // streams, yields null, and then no preview is shown.
                    if (activity.binding.lvChannels.getVisibility() == View.VISIBLE) {
                        int idx = activity.binding.lvChannels.getSelectedItemPosition();
                        if (idx >= 0) {
                            if (activity.channelsAdapter != null) {
                                XtreamStream stream = idx < activity.channelsAdapter.streams.size()
                                        ? (XtreamStream) activity.channelsAdapter.streams.get(idx)
                                        : null;
                                if (stream != null) activity.showPreview(stream);
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity, "Preview do canal desligado.", Toast.LENGTH_SHORT).show();
                    // Turning preview off also stops any preview that is currently playing.
                    activity.stopPreview();
                }
                break;
            case 7:
                // Abre/fecha o painel de recarga
                if (activity.binding.layoutRecarregar.getVisibility() == View.VISIBLE) {
                    // A second click on the recharge button while its panel is open closes the
                    // panels instead of reopening it.
                    activity.closePanels();
                } else {
                    activity.resetPanels();
                    activity.binding.layoutRecarregar.setVisibility(View.VISIBLE);
                    activity.updateSidebarLayout();
                    activity.setActiveMenuButton(R.id.btn_recarregar);
                    // Redireciona todos os itens da sidebar para o botão Renovar Agora
                    activity.binding.btnMenu.setNextFocusDownId(R.id.btn_recarregar_agora);
                    activity.binding.btnFutebol.setNextFocusDownId(R.id.btn_recarregar_agora);
                    activity.binding.btnRecarregar.setNextFocusDownId(R.id.btn_recarregar_agora);
                    activity.binding.btnSport.setNextFocusDownId(R.id.btn_recarregar_agora);
                    activity.binding.btnInfo.setNextFocusDownId(R.id.btn_recarregar_agora);
                    activity.binding.btnMinhaConta.setNextFocusDownId(R.id.btn_recarregar_agora);
                    // Pausa timer de auto-hide da sidebar
                    activity.autoHideHandler.removeCallbacksAndMessages(null);
                    activity.sidebarVisible = true;
                    // Preenche detalhes da conta do SharedPreferences
                    SharedPreferences sharedPrefs = activity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                    // Account details come from the ApolloVivoTvSession preferences, not from
                    // PreferenciasApp used by the preview toggle.
                    String expDate = sharedPrefs.getString("expDate", null);
                    TextView renewDate = activity.binding.layoutRecarregar.findViewById(R.id.tv_renew_date);
                    if (renewDate != null) {
                        // A missing, empty, literal "null" or "0" expiry is shown as lifetime
                        // access.
                        if (expDate == null || expDate.isEmpty() || expDate.equals("null") || expDate.equals("0")) {
                            expDate = "Acesso Vitalício";
                        } else {
                            String clean = expDate;
                            try {
                                long ms = Long.parseLong(clean);
                                // Valores em segundos são convertidos para milissegundos
                                if (ms < 10000000000L) ms *= 1000;
                                // The date is formatted as dd-MM-yyyy in the device's default
                                // locale.
                                expDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(ms));
                            } catch (NumberFormatException e) {
                                // Valor não numérico: mostra o texto como está salvo
                            }
                        }
                        // If parsing failed, expDate still holds the stored text, so that text is
                        // shown unchanged.
                        renewDate.setText(expDate);
                    }
                    TextView renewCode = activity.binding.layoutRecarregar.findViewById(R.id.tv_renew_code);
                    if (renewCode != null) {
                        // The displayed code is activationCode when it is stored. Otherwise the
                        // stored username is shown, or an empty string when that is missing too.
                        String accountCode = sharedPrefs.getString("activationCode", null);
                        if (accountCode == null) {
                            HashMap<String, String> infoMap = new HashMap<>();
                            infoMap.put("username", sharedPrefs.getString("username", null));
                            infoMap.put("password", sharedPrefs.getString("password", null));
                            infoMap.put("serverUrl", sharedPrefs.getString("serverUrl", null));
                            infoMap.put("expDate", sharedPrefs.getString("expDate", null));
                            infoMap.put("status", sharedPrefs.getString("accountStatus", null));
                            String username = infoMap.get("username");
                            accountCode = (username != null) ? username : "";
                        }
                        renewCode.setText(accountCode);
                    }
                    // Configura btnRecarregarAgora para abrir a tela de recarga
                    View goRedeem = activity.binding.layoutRecarregar.findViewById(R.id.btn_recarregar_agora);
                    if (goRedeem != null) {
                        // Id 17 has no case of its own, so this listener falls to default and
                        // opens RecargaActivity.
                        goRedeem.setOnClickListener(new MenuClickListener(activity, 17));
                        // Posting queues the runnable on the button's message queue, so it runs
                        // after this click handler and the visibility changes above have finished.
                        goRedeem.post(new ViewPostRunnable(goRedeem, 1));
                    }
                }
                break;
            case 8:
                // Minha conta
                activity.startActivity(new Intent(activity, MinhaContaActivity.class));
                break;
            case 9:
                // Bloqueio de conteúdo adulto
                activity.showMenuSection(activity.binding.menuContent.layoutMenuBloqueio);
                activity.loadBloqueio();
                // Se já desbloqueado, foca a lista; senão, foca input de senha
                SharedPreferences prefsBloqueio = activity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                // adultUnlocked, default false, decides where focus goes. When unlocked, focus
                // moves to the list only if bloqueioAdapter has streams. When locked, it moves to
                // the first child of the password layout, if there is one.
                boolean isAdultUnlocked = prefsBloqueio.getBoolean("adultUnlocked", false);
                if (isAdultUnlocked) {
                    if (activity.bloqueioAdapter.streams.size() > 0) {
                        activity.binding.menuContent.lvBloqueio.requestFocus();
                        activity.binding.menuContent.lvBloqueio.setSelection(0);
                    }
                } else {
                    View pwFocus = activity.binding.menuContent.layoutSenhaBloqueio.getChildAt(0);
                    if (pwFocus != null) pwFocus.requestFocus();
                }
                break;
            case 10:
                // Info
                activity.showMenuSection(activity.binding.menuContent.layoutMenuInfo);
                // loadInfo fills the section before the scroll view takes focus.
                activity.loadInfo();
                activity.binding.menuContent.scrollInfo.requestFocus();
                break;
            case 11:
                // Verifica atualização
                Toast.makeText(activity, "Verificando atualização...", Toast.LENGTH_SHORT).show();
                // A new UpdateManager is made for each click and handed, with the activity, to
                // LiveRequestCallback with 0. That callback receives the OTA response when the
                // queued request completes.
                final UpdateManager updateManager = new UpdateManager(activity);
                ApiClient.INSTANCE.getInstance().getOta().enqueue(new LiveRequestCallback(updateManager, 0, activity));
                break;

            case 12:
                // Fecha o painel aberto ou alterna a sidebar
                if (activity.binding.menuContent.layoutMenu.getVisibility() == View.VISIBLE
                        || activity.binding.futebol.layoutFutebol.getVisibility() == View.VISIBLE
                        || activity.binding.sport.layoutSport.getVisibility() == View.VISIBLE
                        || activity.binding.channelInfo.layoutChannelInfo.getVisibility() == View.VISIBLE
                        || activity.binding.layoutRecarregar.getVisibility() == View.VISIBLE) {
                    // Fecha os painéis abertos
                    if (activity.binding.channelInfo.layoutChannelInfo.getVisibility() == View.VISIBLE) {
                        // Channel info has its own close routine and takes priority when it is
                        // open together with other panels.
                        activity.closeChannelInfo();
                    } else {
                        activity.closePanels();
                    }
                } else {
                    // With no panel open, the same click toggles the sidebar according to the
                    // sidebarVisible flag.
                    if (activity.sidebarVisible) activity.hideSidebar(); else activity.showSidebar();
                }
                break;

            case 13:
                // Abre/fecha o menu principal
                if (activity.binding.menuContent.layoutMenu.getVisibility() == View.VISIBLE) {
                    activity.closePanels();
                } else {
                    activity.resetPanels();
                    activity.autoHideHandler.removeCallbacksAndMessages(null);
                    activity.sidebarVisible = true;
                    activity.binding.menuContent.layoutMenu.setVisibility(View.VISIBLE);
                    activity.updateSidebarLayout();
                    activity.binding.menuBackground.setVisibility(View.VISIBLE);
                    activity.setActiveMenuButton(R.id.btn_menu);
                    // Pressing down from the menu button now lands on the search button of the
                    // opened menu.
                    activity.binding.btnMenu.setNextFocusDownId(R.id.btn_menu_pesquisar);
                    // The runnable is posted on the search button so it runs after the layout
                    // changes made in this click.
                    activity.binding.menuContent.btnMenuPesquisar.post(new ActivityRunnable(activity, 9));
                }
                break;

            case 14:
                // Fecha os painéis
                activity.closePanels();
                break;

            case 15:
                // Toggle menu futebol
                if (activity.binding.futebol.layoutFutebol.getVisibility() == View.VISIBLE) {
                    activity.closePanels();
                } else {
                    activity.resetPanels();
                    activity.autoHideHandler.removeCallbacksAndMessages(null);
                    activity.sidebarVisible = true;
                    activity.binding.futebol.layoutFutebol.setVisibility(View.VISIBLE);
                    activity.binding.futebol.layoutFutebol.setBackgroundColor(activity.getColor(R.color.c_futebol_bg));
                    activity.setActiveMenuButton(R.id.btn_futebol);
                    activity.setupFootballMenu();
                    // Reseta estado para TODOS ao abrir
                    activity.selectedDay = null;
                    activity.selectedLeague = null;
                    RecyclerView rvDates = (RecyclerView) activity.binding.futebol.layoutFutebol.findViewById(R.id.rv_football_dates);
                        if (rvDates != null) {
                            ArrayList<LeagueTab> tabs = new ArrayList<>();
                            tabs.add(new LeagueTab("all_days", "Todos", null));
                            Calendar today = Calendar.getInstance();
                            SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
                            for (int dateIdx = 0; dateIdx < 30; dateIdx++) { 
                                String dateId = idFormat.format(today.getTime());
                                String displayLabel = (dateIdx == 0) ? "Hoje" : displayFormat.format(today.getTime());
                                tabs.add(new LeagueTab(dateId, displayLabel, null));
                                // Calendar.add rolls over month and year ends, so the ids are
                                // always consecutive days.
                                today.add(Calendar.DATE, 1);
                            }
                            activity.nextDate = today; // Próxima data após os 30 dias listados
                            activity.loadingDates = false; // Reseta a flag de carregamento de mais datas
                            // The adapter is also kept in activity.dateAdapter. Date tabs get
                            // LeagueTabHandler with 0 and league tabs get it with 1, while the
                            // adapters receive 1 and 0 respectively as their last argument.
                            LeagueTabAdapter dateAdapter = activity.dateAdapter = new LeagueTabAdapter(tabs, new LeagueTabHandler(activity, 0), 1);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rvDates.setLayoutManager(layoutManager);
                            rvDates.setAdapter(dateAdapter);
                            // Clears the listeners added by earlier openings, so only one
                            // EpgDateScrollListener reacts to scrolling.
                            rvDates.clearOnScrollListeners();
                            rvDates.addOnScrollListener(new EpgDateScrollListener(layoutManager, activity));
                        }

                        RecyclerView rvLeaguesVertical = (RecyclerView) activity.binding.futebol.layoutFutebol.findViewById(R.id.rv_leagues_vertical);
                        if (rvLeaguesVertical != null) {
                            // This list is laid out horizontally, and its tabs come from
                            // FootballLeagues.getLeagues.
                            rvLeaguesVertical.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            List<LeagueTab> leagues = FootballLeagues.INSTANCE.getLeagues();
                            LeagueTabAdapter leagueAdapter = new LeagueTabAdapter(leagues, new LeagueTabHandler(activity, 1), 0);
                            rvLeaguesVertical.setAdapter(leagueAdapter);
                            // Carrega jogos reais do ESPN (Copa do Mundo)
                            LiveActionHandler csHandler = new LiveActionHandler(activity, 0, rvLeaguesVertical);
                            // Período de 30 dias a partir de hoje
                            String worldCupSlug = "fifa.world";
                            // The query range spans today through 30 days later and is written as
                            // two yyyyMMdd strings joined by a hyphen. It therefore ends one day
                            // after the last date tab above.
                            Calendar rangeCal = Calendar.getInstance();
                            SimpleDateFormat rangeFmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            String startD = rangeFmt.format(rangeCal.getTime());
                            rangeCal.add(Calendar.DATE, 30);
                            String endD = rangeFmt.format(rangeCal.getTime());
                            String wcDateRange = startD + "-" + endD;
                            // The scoreboard result is delivered to ConfigCallback with 0, which
                            // holds csHandler bound to the league list. The request is queued and
                            // does not wait here.
                            ApiClient.INSTANCE.getEspnService()
                                .getSoccerScoreboard(worldCupSlug, wcDateRange)
                                .enqueue(new ConfigCallback(0, csHandler));
                        }
                        // Carrega os jogos do filtro atual
                        activity.loadGames(activity.selectedLeague);
                }
                break;

            case 16:
                // Toggle menu esporte
                if (activity.binding.sport.layoutSport.getVisibility() == View.VISIBLE) {
                    activity.closePanels();
                } else {
                    activity.resetPanels();
                    activity.autoHideHandler.removeCallbacksAndMessages(null);
                    activity.sidebarVisible = true;
                    activity.binding.sport.layoutSport.setVisibility(View.VISIBLE);
                    activity.updateSidebarLayout();
                    activity.setActiveMenuButton(R.id.btn_sport);
                    // Redireciona o foco do botão de esporte para a lista de canais de esporte
                    activity.binding.btnSport.setNextFocusDownId(R.id.lv_sport_channels);
                    activity.setupSportMenu();

                    // Busca os jogos de cada liga
                    ProgressBar progress = activity.binding.sport.pbSport;
                    RecyclerView rvGames = (RecyclerView) activity.binding.sport.rvSportGames;
                    LinearLayout emptyStateMsg = (LinearLayout) activity.binding.sport.sportEmpty;
                    // Before the requests go out, only the progress bar is visible, and both the
                    // games list and the empty-state view are hidden.
                    progress.setVisibility(View.VISIBLE);
                    emptyStateMsg.setVisibility(View.GONE);
                    rvGames.setVisibility(View.GONE);
                    
                    // Every ScoreboardCallback gets this same event list, the same IntRef counter
                    // and totalSports, so they share one result buffer and one count.
                    ArrayList allEvents = new ArrayList<>();
                    Ref.IntRef completion = new Ref.IntRef();
                    int totalSports = activity.sportLeagues.size();
                    
                    // One request is queued per entry in sportLeagues, with the first value as the
                    // sport category and the second as the league slug. With an empty list, no
                    // request is made.
                    for (Pair<String, String> sportInfo : activity.sportLeagues) {
                        final String sportCat = sportInfo.getFirst();
                        final String leagueSlug = sportInfo.getSecond();
                        ApiClient.INSTANCE.getEspnService()
                            .getScoreboard(sportCat, leagueSlug)
                            .enqueue(new ScoreboardCallback(completion, totalSports, progress, activity, allEvents, leagueSlug));
                    }
                    ((TvChannelListView) activity.binding.sport.lvSportChannels).post(new ActivityRunnable(activity, 11));
                }
                break;

            default:
                // Abre a tela de recarga
                activity.startActivity(new Intent(activity, RecargaActivity.class));
                break;
        }
    }
}
