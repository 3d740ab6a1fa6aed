/*
 * Handles long presses on five channel lists of the live screen. The pressed position indexes the
 * chosen adapter's streams list, and the stream found there is passed to onStreamLongClicked.
 * Afterwards, every mode except 2 reloads or reruns its own list. The press counts as consumed
 * only when a stream exists at that position.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import databinding.LiveBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * 0 uses bloqueioAdapter, 1 sportChannelsAdapter, 2 channelsAdapter and 3 searchAdapter; any
     * other value uses menuFavoritesAdapter.
     */
    public final int mode;
    public final LiveActivity activity;

    public ChannelLongClickListener(LiveActivity liveActivity, int mode) {
        this.mode = mode;
        this.activity = liveActivity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean handled = false;
        LiveActivity liveActivity = activity;
        switch (mode) {
            case 0: {
                ChannelListAdapter channelListAdapter = liveActivity.bloqueioAdapter;
                if (channelListAdapter == null) {
                    // An adapter that was never assigned throws here; the throw null that follows
                    // is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("bloqueioAdapter");
                    throw null;
                }
                // getOrNull returns null for a position outside the list, so such a press is not
                // consumed and the method returns false.
                XtreamStream stream = (XtreamStream) kotlin.collections.CollectionsKt.getOrNull(channelListAdapter.streams, position);
                if (stream != null) {
                    liveActivity.onStreamLongClicked(stream);
                    // The bloqueio list is reloaded right after the long-click action.
                    liveActivity.loadBloqueio();
                    handled = true;
                }
                return handled;
            }
            case 1: {
                ChannelListAdapter channelListAdapter2 = liveActivity.sportChannelsAdapter;
                if (channelListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sportChannelsAdapter");
                    throw null;
                }
                XtreamStream stream = (XtreamStream) kotlin.collections.CollectionsKt.getOrNull(channelListAdapter2.streams, position);
                if (stream != null) {
                    liveActivity.onStreamLongClicked(stream);
                    // The sport channel list is refreshed after the action.
                    liveActivity.refreshSportChannels();
                    handled = true;
                }
                return handled;
            }
            case 2: {
                ChannelListAdapter channelListAdapter3 = liveActivity.channelsAdapter;
                if (channelListAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsAdapter");
                    throw null;
                }
                XtreamStream stream = (XtreamStream) kotlin.collections.CollectionsKt.getOrNull(channelListAdapter3.streams, position);
                if (stream != null) {
                    liveActivity.onStreamLongClicked(stream);
                    // The full channel list is not reloaded here, unlike the lists in the other
                    // modes.
                    handled = true;
                }
                return handled;
            }
            case 3: {
                ChannelListAdapter channelListAdapter4 = liveActivity.searchAdapter;
                if (channelListAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                    throw null;
                }
                XtreamStream stream = (XtreamStream) kotlin.collections.CollectionsKt.getOrNull(channelListAdapter4.streams, position);
                if (stream != null) {
                    liveActivity.onStreamLongClicked(stream);
                    LiveBinding liveBinding = liveActivity.binding;
                    if (liveBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The search is rerun with the current text of etPesquisar, or with an empty
                    // string when getText returns null, so the results are rebuilt after the
                    // action.
                    CharSequence text = liveBinding.menuContent.etPesquisar.getText();
                    String query;
                    if (text == null || (query = text.toString()) == null) {
                        query = "";
                    }
                    liveActivity.search(query);
                    handled = true;
                }
                return handled;
            }
            default: {
                ChannelListAdapter channelListAdapter5 = liveActivity.menuFavoritesAdapter;
                if (channelListAdapter5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuFavoritesAdapter");
                    throw null;
                }
                XtreamStream stream = (XtreamStream) kotlin.collections.CollectionsKt.getOrNull(channelListAdapter5.streams, position);
                if (stream != null) {
                    liveActivity.onStreamLongClicked(stream);
                    // The favorites list is reloaded after the action.
                    liveActivity.loadFavorites();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
