/*
 * Plays the stream behind a clicked list row. The integer given at construction chooses the
 * LiveActivity adapter: 0 is the lock list, 1 the sport channels, 2 the main channels, 3 the
 * search results, and any other value the menu favourites. Rows are looked up with getOrNull, so a
 * position beyond the adapter's current list does nothing.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import kotlin.collections.CollectionsKt;

/**
 * Trata os cliques em itens das listas de canais, bloqueio, canais de esporte,
 * favoritos e resultados de busca do LiveActivity.
 */
public final class LiveItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects which adapter and which play method the click uses.
     */
    public final int seletor;
    /**
     * Activity that owns the adapters and playback.
     */
    public final LiveActivity atividade;

    public LiveItemClickListener(LiveActivity liveActivity, int seletor) {
        this.seletor = seletor;
        this.atividade = liveActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        LiveActivity liveActivity = this.atividade;
        switch (this.seletor) {
            case 0:
                ChannelListAdapter channelListAdapter = liveActivity.bloqueioAdapter;
                XtreamStream xtreamStream = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter.streams, position);
                if (xtreamStream != null) {
                    liveActivity.playStream(xtreamStream);
                    return;
                }
                return;
            case 1:
                ChannelListAdapter channelListAdapter2 = liveActivity.sportChannelsAdapter;
                XtreamStream xtreamStream2 = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter2.streams, position);
                if (xtreamStream2 != null) {
                    // Sport rows go through playSportStream; every other list uses playStream.
                    liveActivity.playSportStream(xtreamStream2);
                    return;
                }
                return;
            case 2:
                ChannelListAdapter channelListAdapter3 = liveActivity.channelsAdapter;
                XtreamStream xtreamStream3 = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter3.streams, position);
                if (xtreamStream3 != null) {
                    liveActivity.playStream(xtreamStream3);
                    return;
                }
                return;
            case 3:
                ChannelListAdapter channelListAdapter4 = liveActivity.searchAdapter;
                XtreamStream xtreamStream4 = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter4.streams, position);
                if (xtreamStream4 != null) {
                    liveActivity.playStream(xtreamStream4);
                    return;
                }
                return;
            default:
                // Any selector other than 0 to 3 reaches the favourites list.
                ChannelListAdapter channelListAdapter5 = liveActivity.menuFavoritesAdapter;
                XtreamStream xtreamStream5 = (XtreamStream) CollectionsKt.getOrNull(channelListAdapter5.streams, position);
                if (xtreamStream5 != null) {
                    liveActivity.playStream(xtreamStream5);
                    return;
                }
                return;
        }
    }
}
