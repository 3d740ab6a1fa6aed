/*
 * Runnable that, when run, requests input focus for the EditText it was built with.
 */
package app.livetv.handlers;

import android.widget.EditText;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;

public final class FocusRunnable implements Runnable {
    public final int actionId;
    public final EditText view;

    public FocusRunnable(EditText editText, int actionId) {
        this.actionId = actionId;
        this.view = editText;
    }

    @Override
    public final void run() {
        int action = this.actionId;
        EditText editText = this.view;
        // All three branches end in the same requestFocus call, so the action id given to the
        // constructor does not change the outcome.
        switch (action) {
            case 0:
                List list = LiveActivity.ITEMS;
                editText.requestFocus();
                break;
            case 1:
                List list2 = LiveActivity.ITEMS;
                editText.requestFocus();
                break;
            default:
                List list3 = LiveActivity.ITEMS;
                editText.requestFocus();
                break;
        }
    }
}
