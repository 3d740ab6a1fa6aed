package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import f4.i_2;
import functions.Supplier;

import java.util.List;

/**
 * Appends one typed character to the activity's cursor text and returns i_2.a.
 */
public final class KeyCharAction implements Supplier {
    public final char character;
    public final LiveActivity activity;

    public KeyCharAction(char c, LiveActivity activity) {
        super();
        this.character = c;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        List list = LiveActivity.CHANNEL_LIST;
        // The current cursor text is read fresh on every call, so repeated presses accumulate
        // characters in order.
        LiveActivity.setCursor(this.activity, "" + LiveActivity.getCursor(this.activity) + this.character);
        return i_2.a;
    }
}
