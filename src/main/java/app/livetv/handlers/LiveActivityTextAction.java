package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;

/**
 * Sends a fixed digit to the activity when invoked.
 */
public final class LiveActivityTextAction implements p4.a_2 {
  public final LiveActivity activity;
  public final int actionId;

  public LiveActivityTextAction(LiveActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final Object a() {
    List list = LiveActivity.ITEMS;
    // actionId is the digit itself, so 7 is sent as "7".
    String text = String.valueOf(actionId);
    activity.onDigitEntered(text);
    return f4.i_2.a;
  }
}
