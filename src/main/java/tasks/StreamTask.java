/*
 * Defers a live-screen channel selection into a Runnable that can be posted and run later; run
 * hands the stored stream to the activity's selectStream, which does the selection and focus work.
 */
package tasks;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

/** Runs after a typed channel starts: puts the list selection and focus on that channel. */
public final class StreamTask implements Runnable {
    public final LiveActivity activity;
    public final int mode;
    public final XtreamStream stream;

    public StreamTask(LiveActivity activity, int mode, XtreamStream stream) {
        this.activity = activity;
        this.mode = mode;
        this.stream = stream;
    }

    @Override
    public void run() {
        activity.selectStream(stream);
    }
}
