/*
 * The character and activity are fixed at construction, so each call of one instance adds the same
 * character again.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * Appends one typed character to the activity's cursor text and returns Unit.INSTANCE.
 */
public final class KeyCharAction implements Function0 {
    public final char character;
    public final LiveActivity activity;

    public KeyCharAction(char c, LiveActivity activity) {
        super();
        this.character = c;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        List list = LiveActivity.ITEMS;
        // Concatenating with "" turns the char into a String; for example, cursor "AB" plus 'C'
        // gives "ABC".
        LiveActivity.setCursor(this.activity, "" + LiveActivity.getCursor(this.activity) + this.character);
        return Unit.INSTANCE;
    }
}
