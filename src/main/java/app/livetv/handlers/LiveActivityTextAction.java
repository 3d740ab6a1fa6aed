/*
 * Function0 that, when invoked, passes its action id as a decimal string to the activity's digit
 * handler; id 7 sends "7", and nothing limits the id to one digit.
 */
package app.livetv.handlers;

import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import java.util.List;

public final class LiveActivityTextAction implements kotlin.jvm.functions.Function0 {
  public final LiveActivity activity;
  public final int actionId;

  public LiveActivityTextAction(LiveActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    List list = LiveActivity.ITEMS;
    String text = String.valueOf(actionId);
    activity.onDigitEntered(text);
    return kotlin.Unit.INSTANCE;
  }
}
