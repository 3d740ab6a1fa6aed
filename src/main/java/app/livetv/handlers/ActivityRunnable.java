/*
 * Runs one of several deferred LiveActivity actions, picked by the integer given at construction,
 * and is posted to views with post or postDelayed so the work happens after the current layout or
 * input pass. Each branch reads or writes LiveActivity state on the UI thread: the binding views,
 * the typed channel number buffer, the pending and last channel positions, and the current stream
 * id. Some branches chain further instances: selector 2 posts selector 10, which posts 13 and then
 * 14 with a delay, so the last focus request in that chain targets the channel list. Selectors
 * outside 0 to 14 fall through to LiveActivity.handleDeferredTask.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.TvChannelListView;

import databinding.LiveBinding;
import kotlin.text.StringsKt;
import tasks.StreamTask;

import java.util.List;

/**
 * Ações adiadas do LiveActivity: troca de canal pelo número digitado,
 * restauração de foco e seleção nas listas e ocultação de elementos da tela.
 */
public final class ActivityRunnable implements Runnable {
    /**
     * Chooses the branch of run; it is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int seletor;
    /**
     * Activity whose binding and fields every branch reads and changes; the instance keeps a
     * reference to it until it runs.
     */
    public final LiveActivity atividade;

    public ActivityRunnable(LiveActivity liveActivity, int seletor) {
        this.seletor = seletor;
        this.atividade = liveActivity;
    }

    @Override
    public final void run() {
        LiveActivity liveActivity = this.atividade;
        // Starts as -1 so selector 5 can tell a stream that was not found from a real index.
        int targetPosition = -1;
        switch (this.seletor) {
            case 0:
                LiveBinding liveBinding = liveActivity.binding;
                // The number overlay is hidden first, whether or not the typed number turns out to
                // be valid.
                liveBinding.channelNumberOverlay.setVisibility(View.GONE);
                StringBuilder sb = liveActivity.channelNumberInput;
                String input = sb.toString();
                // Typed digits are 1-based channel numbers. With 50 streams, "7" plays
                // streams.get(6), while "0", "51" or text that is not an integer shows the
                // invalid-channel toast.
                Integer channelNumber = StringsKt.toIntOrNull(input);
                if (channelNumber == null || channelNumber.intValue() <= 0 || channelNumber.intValue() > liveActivity.streams.size()) {
                    Toast.makeText(liveActivity, "❌ Canal inválido: " + input, Toast.LENGTH_SHORT).show();
                } else {
                    XtreamStream xtreamStream = (XtreamStream) liveActivity.streams.get(channelNumber.intValue() - 1);
                    liveActivity.selectCategory(null);
                    liveActivity.playStream(xtreamStream);
                    LiveBinding liveBinding2 = liveActivity.binding;
                    // A StreamTask with selector 10 runs on the channel list 300 ms later, after
                    // the category reset and playback start above.
                    liveBinding2.lvChannels.postDelayed(new StreamTask(liveActivity, 10, xtreamStream), 300L);
                }
                // The buffer is cleared in both outcomes, so the next digit starts a new number.
                sb.setLength(0);
                return;
            case 1:
                // A saved list position is restored only once. It is applied only when it still
                // fits the current adapter, and it is reset to -1 on every path so a stale value
                // is never reused.
                int pendingPosition = liveActivity.pendingChannelPosition;
                if (pendingPosition >= 0) {
                    ChannelListAdapter channelListAdapter = liveActivity.channelsAdapter;
                    if (pendingPosition < channelListAdapter.streams.size()) {
                        LiveBinding liveBinding3 = liveActivity.binding;
                        liveBinding3.lvChannels.setSelection(liveActivity.pendingChannelPosition);
                        LiveBinding liveBinding4 = liveActivity.binding;
                        liveBinding4.lvChannels.requestFocus();
                        liveActivity.pendingChannelPosition = -1;
                        return;
                    }
                }
                // With no usable pending position, the list still takes focus and keeps its own
                // selection.
                LiveBinding liveBinding5 = liveActivity.binding;
                liveBinding5.lvChannels.requestFocus();
                liveActivity.pendingChannelPosition = -1;
                return;
            case 2:
                LiveBinding liveBinding6 = liveActivity.binding;
                // Starts the chain 10, then 13, then 14 after 50 ms.
                liveBinding6.root.postDelayed(new ActivityRunnable(liveActivity, 10), 50L);
                return;
            case 3:
                liveActivity.runScheduledUpdate();
                return;
            case 4:
                liveActivity.runScheduledCheck();
                return;
            case 5:
                ChannelListAdapter channelListAdapter2 = liveActivity.channelsAdapter;
                // Nothing happens until the channel adapter exists.
                if (channelListAdapter2 != null) {
                    List streams = channelListAdapter2.streams;
                    // procura o canal em reprodução; sem ele, usa a última posição conhecida
                    int index = 0;
                    // Example: if currentStreamId is 123 and the stream at index 4 has id 123,
                    // targetPosition becomes 4. Streams with a null id never match.
                    for (XtreamStream stream : (List<XtreamStream>) streams) {
                        Integer streamId = stream.getStreamId();
                        int currentStreamId = liveActivity.currentStreamId;
                        if (streamId != null && streamId.intValue() == currentStreamId) {
                            targetPosition = index;
                            break;
                        }
                        index++;
                    }
                    if (targetPosition < 0) {
                        targetPosition = liveActivity.lastChannelPosition;
                    }
                    // The range check also rejects a lastChannelPosition of -1 or one past the
                    // current list. An offset of 0 places the row at the top edge of the list.
                    if (targetPosition >= 0 && targetPosition < streams.size()) {
                        LiveBinding liveBinding7 = liveActivity.binding;
                        liveBinding7.lvChannels.setSelectionFromTop(targetPosition, 0);
                        LiveBinding liveBinding8 = liveActivity.binding;
                        liveBinding8.lvChannels.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                LiveBinding liveBinding9 = liveActivity.binding;
                liveBinding9.infoBanner.setVisibility(View.GONE);
                return;
            case 7:
                LiveBinding liveBinding10 = liveActivity.binding;
                liveBinding10.alertBanner.setVisibility(View.GONE);
                return;
            case 8:
                LiveBinding liveBinding11 = liveActivity.binding;
                liveBinding11.lvChannels.requestFocus();
                return;
            case 9:
                LiveBinding liveBinding12 = liveActivity.binding;
                liveBinding12.menuContent.btnMenuPesquisar.requestFocus();
                LiveBinding liveBinding13 = liveActivity.binding;
                LinearLayout linearLayout = liveBinding13.menuContent.layoutMenuPesquisar;
                // Shows the search section and re-runs the search with the current field text, so
                // the results match what is typed.
                liveActivity.showMenuSection(linearLayout);
                LiveBinding liveBinding14 = liveActivity.binding;
                CharSequence text = liveBinding14.menuContent.etPesquisar.getText();
                String query;
                // Missing or null field text becomes an empty query, so search always receives a
                // string.
                if (text == null || (query = text.toString()) == null) {
                    query = "";
                }
                liveActivity.search(query);
                return;
            case 10:
                LiveBinding liveBinding15 = liveActivity.binding;
                liveBinding15.rvCategories.requestFocus();
                LiveBinding liveBinding16 = liveActivity.binding;
                // Focus moves in steps: first the category list, then its first item once a layout
                // pass has created the view holder, then the first channel after 100 ms.
                liveBinding16.rvCategories.post(new ActivityRunnable(liveActivity, 13));
                LiveBinding liveBinding17 = liveActivity.binding;
                liveBinding17.lvChannels.postDelayed(new ActivityRunnable(liveActivity, 14), 100L);
                return;
            case 11:
                // The sport channel list takes focus with its first row selected.
                LiveBinding liveBinding18 = liveActivity.binding;
                ((TvChannelListView) liveBinding18.sport.lvSportChannels).requestFocus();
                LiveBinding liveBinding19 = liveActivity.binding;
                ((TvChannelListView) liveBinding19.sport.lvSportChannels).setSelection(0);
                return;
            case 12:
                LiveBinding liveBinding20 = liveActivity.binding;
                liveBinding20.rvCategories.scrollToPosition(0);
                return;
            case 13:
                LiveBinding liveBinding21 = liveActivity.binding;
                // Returns null while row 0 is not laid out; in that case focus stays where the
                // step above put it.
                RecyclerView.ViewHolder viewHolder = liveBinding21.rvCategories.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            case 14:
                LiveBinding liveBinding22 = liveActivity.binding;
                liveBinding22.lvChannels.setSelection(0);
                LiveBinding liveBinding23 = liveActivity.binding;
                liveBinding23.lvChannels.requestFocus();
                return;
            default:
                // Any selector without its own case, including values above 14, ends up here.
                LiveActivity.handleDeferredTask(liveActivity);
                return;
        }
    }
}
