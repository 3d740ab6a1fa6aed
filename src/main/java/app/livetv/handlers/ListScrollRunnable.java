/*
 * Finds the row of the currently playing stream in the given list, selects that row in lvChannels,
 * then moves focus to lvChannels. Both branches of the mode switch run the same steps. Nothing
 * happens when the list is empty or lvChannels is not visible. When the playing stream is absent,
 * the first row is selected instead.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import databinding.LiveBinding;
import kotlin.jvm.internal.Intrinsics;

/** Scrolls the visible channel list to the playing stream and focuses it. */
public final class ListScrollRunnable implements Runnable {
    public final int mode;
    /**
     * The index found in this list is used directly as the row position in lvChannels, so it must
     * be in the same order as that list's rows.
     */
    public final List streams;
    public final LiveActivity activity;

    public ListScrollRunnable(ArrayList list, LiveActivity liveActivity, int mode) {
        this.mode = mode;
        this.streams = list;
        this.activity = liveActivity;
    }

    @Override
    public final void run() {
        LiveActivity liveActivity = activity;
        switch (mode) {
            case 0: {
                if (!streams.isEmpty()) {
                    LiveBinding liveBinding = liveActivity.binding;
                    if (liveBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE, so a list that is invisible or gone is neither scrolled
                    // nor focused.
                    if (liveBinding.lvChannels.getVisibility() == 0) {
                        Iterator it = streams.iterator();
                        // Linear search for the first stream whose id equals currentStreamId; null
                        // ids never match. Example: ids [10, 42, 7] with currentStreamId 42 stop
                        // at index 1, and no match leaves -1.
                        int i3 = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i3 = -1;
                                break;
                            }
                            Integer streamId = ((XtreamStream) it.next()).getStreamId();
                            if (streamId != null && streamId.intValue() == liveActivity.currentStreamId) {
                                break;
                            }
                            i3++;
                        }
                        // binding is re-read and re-checked before each use; if it was never set,
                        // this throws.
                        LiveBinding selectBinding = liveActivity.binding;
                        LiveBinding focusBinding;
                        if (i3 != -1) {
                            if (selectBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // An offset of 0 puts the matched row at the top edge of the visible
                            // area.
                            selectBinding.lvChannels.setSelectionFromTop(i3, 0);
                            focusBinding = liveActivity.binding;
                            if (focusBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            if (selectBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Without a match, the list goes back to its first row.
                            selectBinding.lvChannels.setSelection(0);
                            focusBinding = liveActivity.binding;
                            if (focusBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Focus is requested after the selection is set, so the list gains focus
                        // with the chosen row selected.
                        focusBinding.lvChannels.requestFocus();
                        return;
                    }
                }
                return;
            }
            // Same steps as mode 0.
            default: {
                if (!streams.isEmpty()) {
                    LiveBinding liveBinding = liveActivity.binding;
                    if (liveBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (liveBinding.lvChannels.getVisibility() == 0) {
                        Iterator it = streams.iterator();
                        // Same search: the index of the playing stream, or -1.
                        int i3 = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i3 = -1;
                                break;
                            }
                            Integer streamId = ((XtreamStream) it.next()).getStreamId();
                            if (streamId != null && streamId.intValue() == liveActivity.currentStreamId) {
                                break;
                            }
                            i3++;
                        }
                        LiveBinding selectBinding = liveActivity.binding;
                        LiveBinding focusBinding;
                        if (i3 != -1) {
                            if (selectBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Puts the match at the top of the list, as in mode 0.
                            selectBinding.lvChannels.setSelectionFromTop(i3, 0);
                            focusBinding = liveActivity.binding;
                            if (focusBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            if (selectBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Falls back to the first row.
                            selectBinding.lvChannels.setSelection(0);
                            focusBinding = liveActivity.binding;
                            if (focusBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Focus follows the selection, as above.
                        focusBinding.lvChannels.requestFocus();
                        return;
                    }
                }
                return;
            }
        }
    }
}
