/*
 * Handles D-pad keys on LiveActivity views, with the behaviour chosen by the integer given at
 * construction. Each branch acts only on key-down events and returns true when it consumes the
 * key, which stops the default focus search; returning false lets the platform move focus as
 * usual. Branches move focus between the side menu sections, the football and sport panels and the
 * channel lists, and call LiveActivity methods to show sections, open menus or open channel
 * options. Selector 4 and every value above it behave the same, opening the main menu on left.
 */
package app.livetv.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.LiveBinding;
import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.TvChannelListView;
import com.mm.droid.livetv.tve.R;
import kotlin.collections.CollectionsKt;

/**
 * Listeners de tecla do LiveActivity; o seletor escolhe qual comportamento usar.
 */
public final class LiveActivityKeyListener implements View.OnKeyListener {
    /**
     * Picks the branch of onKey; it is fixed per instance.
     */
    public final int seletor;
    /**
     * Activity whose binding views and methods the branches use.
     */
    public final LiveActivity atividade;

    public LiveActivityKeyListener(LiveActivity atividade, int seletor) {
        this.seletor = seletor;
        this.atividade = atividade;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        LiveActivity liveActivity = this.atividade;
        // Stays false unless a branch acts on the key.
        boolean handled = false;
        View panelView = null;
        switch (this.seletor) {
            case 0:
                // Right shows the search section and jumps to the first key of the on-screen
                // keyboard. Key-up events and other keys pass through.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    LiveBinding liveBinding = liveActivity.binding;
                    LinearLayout linearLayout = liveBinding.menuContent.layoutMenuPesquisar;
                    liveActivity.showMenuSection(linearLayout);
                    LiveBinding liveBinding2 = liveActivity.binding;
                    View childAt = liveBinding2.menuContent.searchKeyboard.getChildAt(0);
                    // If the keyboard has no children yet, only the section is shown, but the key
                    // is still consumed.
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                    handled = true;
                }
                return handled;
            case 1:
                // The session preferences decide whether the lock section is entered.
                SharedPreferences sharedPreferences = liveActivity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                // o editor é criado, mas não é usado aqui
                sharedPreferences.edit();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // When adult content is already unlocked, the key is not consumed. Right then
                    // moves focus by the default rules instead of opening the password entry.
                    if (!sharedPreferences.getBoolean("adultUnlocked", false)) {
                        LiveBinding liveBinding3 = liveActivity.binding;
                        FrameLayout frameLayout = liveBinding3.menuContent.layoutMenuBloqueio;
                        liveActivity.showMenuSection(frameLayout);
                        // Loads the lock section content, then focuses the first password child
                        // when one exists.
                        liveActivity.loadBloqueio();
                        LiveBinding liveBinding4 = liveActivity.binding;
                        View childAt2 = liveBinding4.menuContent.layoutSenhaBloqueio.getChildAt(0);
                        if (childAt2 != null) {
                            childAt2.requestFocus();
                        }
                        handled = true;
                    }
                }
                return handled;
            case 2:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    LiveBinding liveBinding5 = liveActivity.binding;
                    // A visibility of 0 is View.VISIBLE. The football panel is chosen when both
                    // panels are visible.
                    if (liveBinding5.futebol.layoutFutebol.getVisibility() == 0) {
                        LiveBinding liveBinding6 = liveActivity.binding;
                        panelView = liveBinding6.futebol.layoutFutebol;
                    } else {
                        LiveBinding liveBinding7 = liveActivity.binding;
                        if (((LinearLayout) liveBinding7.sport.layoutSport).getVisibility() == 0) {
                            LiveBinding liveBinding8 = liveActivity.binding;
                            panelView = (LinearLayout) liveBinding8.sport.layoutSport;
                        }
                    }
                    if (panelView != null) {
                        // Both panels are searched for the same league list id, so the same scroll
                        // and focus steps serve either one.
                        RecyclerView recyclerView = (RecyclerView) panelView.findViewById(R.id.rv_leagues_vertical);
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                            // The 50 ms delay runs the FirstRowFocusRunnable after the scroll
                            // request. The key counts as consumed only when the list was found.
                            recyclerView.postDelayed(new views.FirstRowFocusRunnable(14, recyclerView), 50L);
                            handled = true;
                        }
                    }
                }
                return handled;
            case 3:
                // Used by the channel-style lists. A view that is not a TvChannelListView backed
                // by a ChannelListAdapter is left to default handling.
                TvChannelListView tvChannelListView2 = view instanceof TvChannelListView ? (TvChannelListView) view : null;
                if (tvChannelListView2 != null) {
                    ListAdapter adapter = tvChannelListView2.getAdapter();
                    ChannelListAdapter channelListAdapter = adapter instanceof ChannelListAdapter ? (ChannelListAdapter) adapter : null;
                    if (channelListAdapter == null) {
                        return false;
                    }
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // Every case that reaches the end of the switch has acted, so the key is
                    // consumed.
                    boolean consumed = true;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up is intercepted only on the first row; elsewhere the list moves
                            // its selection itself.
                            if (tvChannelListView2.getSelectedItemPosition() != 0) {
                                return false;
                            }
                            LiveBinding liveBinding9 = liveActivity.binding;
                            // 8 is View.GONE. With the menu hidden, up from row 0 goes to
                            // topFocusView; with the menu shown, the default focus search decides.
                            if (liveBinding9.menuContent.layoutMenu.getVisibility() == 8) {
                                LiveBinding liveBinding10 = liveActivity.binding;
                                liveBinding10.topFocusView.requestFocus();
                                break;
                            } else {
                                return false;
                            }
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down on the last row wraps to the top; with 20 channels, position 19
                            // goes to 0. For an empty list, size - 1 is -1, which equals the
                            // position reported when nothing is selected, so this branch also runs
                            // there.
                            if (tvChannelListView2.getSelectedItemPosition() != channelListAdapter.streams.size() - 1) {
                                return false;
                            }
                            tvChannelListView2.setSelectionFromTop(0, 0);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left returns focus to the control tied to each menu list: the
                            // keyboard for search results, and the favourites or lock button for
                            // their lists.
                            if (tvChannelListView2.getId() == R.id.lv_search_results) {
                                LiveBinding liveBinding11 = liveActivity.binding;
                                View childAt3 = liveBinding11.menuContent.searchKeyboard.getChildAt(0);
                                if (childAt3 != null) {
                                    childAt3.requestFocus();
                                }
                                break;
                            } else if (tvChannelListView2.getId() == R.id.lv_menu_favorites) {
                                LiveBinding liveBinding12 = liveActivity.binding;
                                liveBinding12.menuContent.btnFavorites.requestFocus();
                                break;
                            } else if (tvChannelListView2.getId() == R.id.lv_menu_bloqueio) {
                                LiveBinding liveBinding13 = liveActivity.binding;
                                liveBinding13.menuContent.btnBloqueio.requestFocus();
                                break;
                            } else {
                                return false;
                            }
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right opens channel options only on the main channel list and only
                            // when a row is selected.
                            if (tvChannelListView2.getId() != R.id.lv_channels) {
                                return false;
                            }
                            int selectedItemPosition = tvChannelListView2.getSelectedItemPosition();
                            if (selectedItemPosition < 0) {
                                return false;
                            }
                            // getOrNull returns null for a position past the end, so a selection
                            // that no longer fits the adapter is ignored instead of failing.
                            XtreamStream xtreamStream = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter.streams, selectedItemPosition);
                            if (xtreamStream != null) {
                                liveActivity.openChannelOptions(xtreamStream);
                                break;
                            } else {
                                return false;
                            }
                        default:
                            return false;
                    }
                    return consumed;
                }
                return false;
            case 4:
                // Left opens the main menu.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    liveActivity.openMainMenu();
                    handled = true;
                }
                return handled;
            default:
                // Handles keys the same way as selector 4.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    liveActivity.openMainMenu();
                    handled = true;
                }
                return handled;
        }
    }
}
